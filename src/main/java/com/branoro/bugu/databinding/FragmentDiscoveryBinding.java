/*
 * Declares the typed binding for the discovery layout. It exposes no views and carries only the
 * DiscoveryVM variable, leaving setVm to a subclass. The inflate and bind overloads go through
 * DataBindingUtil with R.layout.fragment_discovery, use the default component when none is passed,
 * and cast the result to this type.
 */
package com.branoro.bugu.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.main.discovery.DiscoveryVM;

/**
 * Binds the discovery tab, which has no bound views.
 */
public abstract class FragmentDiscoveryBinding extends ViewDataBinding {
  /**
   * Announced through notifyPropertyChanged(BR.vm). In the code here, only setVm writes it, and
   * getVm just reads it.
   */
  @Bindable
  protected DiscoveryVM mVm;

  protected FragmentDiscoveryBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    // Passes the local field count straight to ViewDataBinding, since there are no views to store.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable DiscoveryVM vm);

  @Nullable
  public DiscoveryVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast holds only when fragment_discovery resolves to this binding type. If attachToRoot
    // is true, the view is added to root.
    return (FragmentDiscoveryBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_discovery, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and does not attach the view.
    return (FragmentDiscoveryBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_discovery, null, false, component);
  }

  public static FragmentDiscoveryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentDiscoveryBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps an existing fragment_discovery root instead of inflating.
    return (FragmentDiscoveryBinding)bind(component, view, R.layout.fragment_discovery);
  }
}
