/*
 * Declares the binding type for the device-list fragment layout. It exposes the included toolbar
 * binding, the RecyclerView rv and the bindable MyDeviceListVM, with factories that inflate the
 * layout or bind an existing view of it through DataBindingUtil. A subclass supplies setVm and the
 * update logic, and the overloads without a component use the default DataBindingComponent.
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
import com.branoro.bugu.ui.mine.device.list.MyDeviceListVM;

public abstract class FragmentMyDeviceListBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final RecyclerView rv;

  @Bindable
  protected MyDeviceListVM mVm;

  protected FragmentMyDeviceListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ToolbarBinding includeToolbar, RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeToolbar = includeToolbar;
    // Links the toolbar binding to this one as its container, so the two are handled as one unit.
    setContainedBinding(this.includeToolbar);
    this.rv = rv;
  }

  /**
   * The implementation stores the VM in mVm and schedules a rebind; getVm just returns that field.
   */
  public abstract void setVm(@Nullable MyDeviceListVM Vm);

  @Nullable
  public MyDeviceListVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentMyDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMyDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because this layout id maps to a FragmentMyDeviceListBinding subclass.
    return (FragmentMyDeviceListBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_my_device_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMyDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so a container's layout params are not
    // applied to the root.
    return (FragmentMyDeviceListBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_my_device_list, null, false, component);
  }

  public static FragmentMyDeviceListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMyDeviceListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view tree already inflated from this layout instead of inflating a new one.
    return (FragmentMyDeviceListBinding)bind(component, view, R.layout.fragment_my_device_list);
  }
}
