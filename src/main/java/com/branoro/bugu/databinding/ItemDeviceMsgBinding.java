/*
 * Declares the binding type for the item_device_msg layout, with a bindable ItemDeviceMsgVM in mVm
 * and an abstract setVm that the concrete class implements. Static inflate overloads go through
 * DataBindingUtil with that layout, attached to a given parent or left detached. bind takes an
 * already inflated view of the layout. Calls without a component use DataBindingUtil's default
 * one.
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
import com.branoro.bugu.ui.mine.msgCenter.msgList.detail.ItemDeviceMsgVM;

public abstract class ItemDeviceMsgBinding extends ViewDataBinding {
  // variables
  @Bindable
  protected ItemDeviceMsgVM mVm;

  protected ItemDeviceMsgBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    // The count passed here sets how many observed slots the base class keeps for this binding.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable ItemDeviceMsgVM vm);

  @Nullable
  public ItemDeviceMsgVM getVm() {
    return mVm;
  }

  @NonNull
  public static ItemDeviceMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component add the default component and delegate, so all inflation
    // reaches one DataBindingUtil call per form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDeviceMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemDeviceMsgBinding) DataBindingUtil.<ItemDeviceMsgBinding>inflate(inflater, R.layout.item_device_msg, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemDeviceMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDeviceMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout is inflated with no parent and not attached, so the caller places the returned
    // root.
    return (ItemDeviceMsgBinding) DataBindingUtil.<ItemDeviceMsgBinding>inflate(inflater, R.layout.item_device_msg, null, false, bindingComponent);
  }

  public static ItemDeviceMsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemDeviceMsgBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The result is cast to this type, so the view is expected to be the root of an
    // item_device_msg layout.
    return (ItemDeviceMsgBinding)bind(bindingComponent, view, R.layout.item_device_msg);
  }
}
