/*
 * Declares the binding type for the home-info fragment layout. It exposes the included toolbar
 * binding, the RecyclerView rv and the bindable MyHomeInfoVM, with factories that inflate
 * R.layout.fragment_my_home_info or bind an existing view of it. A subclass implements setVm and
 * the view updates, and the overloads without a component use DataBindingUtil's default component.
 */
package com.branoro.bugu.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.mine.home.info.MyHomeInfoVM;

public abstract class FragmentMyHomeInfoBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final RecyclerView rv;

  @Bindable
  protected MyHomeInfoVM mVm;

  protected FragmentMyHomeInfoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ToolbarBinding includeToolbar, RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeToolbar = includeToolbar;
    // Links the toolbar binding to this one as its container, so the two are handled as one unit.
    setContainedBinding(this.includeToolbar);
    this.rv = rv;
  }

  public abstract void setVm(@Nullable MyHomeInfoVM Vm);

  @Nullable
  public MyHomeInfoVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentMyHomeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMyHomeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because this layout id maps to a FragmentMyHomeInfoBinding subclass.
    return (FragmentMyHomeInfoBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_my_home_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyHomeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMyHomeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so a container's layout params are not
    // applied.
    return (FragmentMyHomeInfoBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_my_home_info, null, false, component);
  }

  public static FragmentMyHomeInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMyHomeInfoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view tree already inflated from this layout instead of inflating a new one.
    return (FragmentMyHomeInfoBinding)bind(component, view, R.layout.fragment_my_home_info);
  }
}
