/*
 * Declares the binding type for the item_device_home_title layout, holding a bindable ItemDeviceVM
 * in mVm and leaving setVm to a concrete subclass. The static inflate overloads inflate that
 * layout through DataBindingUtil, either under a given parent or detached. bind wraps a view of
 * that layout that already exists. Overloads without a DataBindingComponent use DataBindingUtil's
 * default component.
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
import com.branoro.bugu.ui.mine.device.list.ItemDeviceVM;

public abstract class ItemDeviceHomeTitleBinding extends ViewDataBinding {
  // variables
  @Bindable
  protected ItemDeviceVM mVm;

  protected ItemDeviceHomeTitleBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    // The local field count is how many observable sources the subclass registers; it is passed
    // straight to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable ItemDeviceVM vm);

  @Nullable
  public ItemDeviceVM getVm() {
    return mVm;
  }

  @NonNull
  public static ItemDeviceHomeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Each overload without a component delegates to its counterpart, so every path ends in a
    // single DataBindingUtil call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDeviceHomeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemDeviceHomeTitleBinding) DataBindingUtil.<ItemDeviceHomeTitleBinding>inflate(inflater, R.layout.item_device_home_title, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemDeviceHomeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDeviceHomeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the returned root is not added to any view group;
    // the caller must attach it.
    return (ItemDeviceHomeTitleBinding) DataBindingUtil.<ItemDeviceHomeTitleBinding>inflate(inflater, R.layout.item_device_home_title, null, false, bindingComponent);
  }

  public static ItemDeviceHomeTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemDeviceHomeTitleBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemDeviceHomeTitleBinding)bind(bindingComponent, view, R.layout.item_device_home_title);
  }
}
