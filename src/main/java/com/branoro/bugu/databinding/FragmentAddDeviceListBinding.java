/*
 * Declares the binding surface for the fragment_add_device_list layout: a RecyclerView, a Toolbar
 * and a bindable AddDeviceListVM, whose setter a concrete subclass must supply. The static inflate
 * and bind methods are entry points that route through DataBindingUtil. The overloads without a
 * DataBindingComponent use the default component.
 */
package com.branoro.bugu.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.addDevice.list.AddDeviceListVM;

public abstract class FragmentAddDeviceListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Read through getVm. Only a subclass's setVm implementation assigns it.
   */
  @Bindable
  protected AddDeviceListVM mVm;

  /**
   * The subclass passes in the views already looked up from the layout, along with the number of
   * observable fields it tracks.
   */
  protected FragmentAddDeviceListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rv, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.toolbar = toolbar;
  }

  @Nullable
  public AddDeviceListVM getVm() {
    return mVm;
  }

  public abstract void setVm(@Nullable AddDeviceListVM vm);

  @NonNull
  public static FragmentAddDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAddDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only if the binding created for fragment_add_device_list is a
    // FragmentAddDeviceListBinding.
    return (FragmentAddDeviceListBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_add_device_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentAddDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAddDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // This form never attaches the inflated view to a parent, so the caller must add the root view
    // itself.
    return (FragmentAddDeviceListBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_add_device_list, null, false, bindingComponent);
  }

  public static FragmentAddDeviceListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAddDeviceListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds an existing view, which is expected to come from the fragment_add_device_list layout
    // since that layout id is passed.
    return (FragmentAddDeviceListBinding)bind(bindingComponent, view, R.layout.fragment_add_device_list);
  }
}
