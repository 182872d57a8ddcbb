/*
 * Typed handle for the fragment_home_device_list layout that exposes its RecyclerView as rv and
 * holds a HomeDeviceListVM. The static inflate and bind methods resolve the concrete binding
 * through DataBindingUtil using that layout id, substituting the default component when none is
 * given. setVm is left to the subclass, which also supplies rv through the constructor.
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
import com.branoro.bugu.ui.main.home.device.HomeDeviceListVM;

public abstract class FragmentHomeDeviceListBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view found in the layout; the subclass attaches the list
   * adapter to it.
   */
  @NonNull
  public final RecyclerView rv;

  @Bindable
  protected HomeDeviceListVM mVm;

  /**
   * _localFieldCount is the number of observable slots the subclass registers, and it is passed up
   * unchanged.
   */
  protected FragmentHomeDeviceListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
  }

  public abstract void setVm(@Nullable HomeDeviceListVM vm);

  @Nullable
  public HomeDeviceListVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentHomeDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default component before delegating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentHomeDeviceListBinding>inflate(inflater, R.layout.fragment_home_device_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attach, so the caller must add the returned root itself.
    return DataBindingUtil.<FragmentHomeDeviceListBinding>inflate(inflater, R.layout.fragment_home_device_list, null, false, component);
  }

  public static FragmentHomeDeviceListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentHomeDeviceListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The layout id lets the library choose the binding class for this view before the cast.
    return (FragmentHomeDeviceListBinding)bind(component, view, R.layout.fragment_home_device_list);
  }
}
