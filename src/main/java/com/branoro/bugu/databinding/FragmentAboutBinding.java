/*
 * Declares the typed binding for the about layout. It exposes the included toolbar's own binding
 * and the AboutVM variable, and leaves setVm to a subclass. The constructor registers the toolbar
 * as a contained binding, so both refresh together. The static inflate and bind overloads go
 * through DataBindingUtil with R.layout.fragment_about and cast the result. The overloads without
 * a component use the default one.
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
import com.branoro.bugu.ui.mine.setting.about.AboutVM;

/**
 * Binds the about screen: logo, version, update check and the legal links.
 */
public abstract class FragmentAboutBinding extends ViewDataBinding {
  /**
   * Binding of the included toolbar layout. The subclass sets its title and forwards invalidation
   * and the lifecycle owner to it.
   */
  @NonNull
  public final ToolbarBinding includeToolbar;

  /**
   * Announced through notifyPropertyChanged(BR.vm). In the code here, only setVm writes it.
   */
  @Bindable
  protected AboutVM mVm;

  protected FragmentAboutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ToolbarBinding includeToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeToolbar = includeToolbar;
    // Makes the toolbar send its rebind requests through this binding, so both update in one pass.
    setContainedBinding(this.includeToolbar);
  }

  public abstract void setVm(@Nullable AboutVM vm);

  @Nullable
  public AboutVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast holds only when fragment_about resolves to this binding type.
    return (FragmentAboutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_about, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and does not attach the view.
    return (FragmentAboutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_about, null, false, component);
  }

  public static FragmentAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAboutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps an existing fragment_about root view instead of inflating.
    return (FragmentAboutBinding)bind(component, view, R.layout.fragment_about);
  }
}
