/*
 * Declares the typed entry point for the item_device layout. It exposes five child views by field:
 * an image, a background row, a foreground row, a swipe-delete area and a room text. It also holds
 * one ItemDeviceVM variable that subclasses set through setVm. The static inflate and bind methods
 * create or attach a binding through DataBindingUtil, using the default component when none is
 * given.
 */
package com.branoro.bugu.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branoro.bugu.ui.mine.device.list.ItemDeviceVM;

public abstract class ItemDeviceBinding extends ViewDataBinding {
  // views
  @NonNull
  public final ImageView iv;
  @NonNull
  public final LinearLayout rowBG;
  @NonNull
  public final RelativeLayout rowFG;
  @NonNull
  public final RelativeLayout swipeDelete;
  @NonNull
  public final TextView tvRoom;
  // variables
  @Bindable
  protected ItemDeviceVM mVm;

  /**
   * Returns the last vm given to setVm, or null before any has been set.
   */
  @Nullable
  public ItemDeviceVM getVm() {
    return mVm;
  }

  public abstract void setVm(@Nullable ItemDeviceVM Vm);

  // static methods
  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates item_device into root, attaching it only when attachToRoot is true.
    return DataBindingUtil.<ItemDeviceBinding>inflate(inflater, com.branoro.bugu.R.layout.item_device, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the returned root is not attached.
    return DataBindingUtil.<ItemDeviceBinding>inflate(inflater, com.branoro.bugu.R.layout.item_device, null, false, bindingComponent);
  }
  public static ItemDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ItemDeviceBinding bind(@NonNull View view,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The cast assumes the view was inflated from item_device.
    return (ItemDeviceBinding)bind(bindingComponent, view, com.branoro.bugu.R.layout.item_device);
  }

  /**
   * The subclass finds the five views in the inflated layout and passes them here.
   * _localFieldCount is its number of observed slots.
   */
  protected ItemDeviceBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      ,  ImageView iv
      ,  LinearLayout rowBG
      ,  RelativeLayout rowFG
      ,  RelativeLayout swipeDelete
      ,  TextView tvRoom
      ) {
      super(_bindingComponent, _root, _localFieldCount);
    // The view fields are final and set only here, so they always point at the views of this one
    // inflation.
    this.iv = iv;
    this.rowBG = rowBG;
    this.rowFG = rowFG;
    this.swipeDelete = swipeDelete;
    this.tvRoom = tvRoom;
  }
}
