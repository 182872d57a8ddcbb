/*
 * Declares the binding for the item_home_device layout, exposing its ImageView as the public final
 * field icon and holding the view model in mVm. The inflate overloads and bind delegate to
 * DataBindingUtil, filling in the default component when none is given, and cast the result to
 * this type. A subclass implements setVm and hands the icon view to the constructor.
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
import android.widget.ImageView;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.main.home.device.ItemHomeDeviceVM;

public abstract class ItemHomeDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public static ItemHomeDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHomeDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemHomeDeviceBinding)DataBindingUtil.inflate(inflater, R.layout.item_home_device, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHomeDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the root is inflated unattached and gets no layout params from a parent.
    return (ItemHomeDeviceBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_home_device, null, false, component);
  }

  public static ItemHomeDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemHomeDeviceBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds an existing view of this layout rather than inflating a new one.
    return (ItemHomeDeviceBinding)bind(component, view, R.layout.item_home_device);
  }

  /**
   * Exposed as a bindable property; getVm returns it unchanged and may return null.
   */
  @Bindable
  protected ItemHomeDeviceVM mVm;

  protected ItemHomeDeviceBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }

  public abstract void setVm(@Nullable ItemHomeDeviceVM vm);

  @Nullable
  public ItemHomeDeviceVM getVm() {
    return mVm;
  }
}
