/*
 * Abstract binding for one row of the address list. It exposes the row's icon view and the
 * ItemAddressVM variable. Every inflate and bind factory passes the item_address layout to
 * DataBindingUtil, which creates the concrete subclass that implements setVm.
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
import com.branoro.bugu.ui.mine.personalInfo.address.addressList.ItemAddressVM;

/**
 * Binds one row of the address list.
 */
public abstract class ItemAddressBinding extends ViewDataBinding {
  /**
   * The row's icon.
   */
  @NonNull
  public final ImageView ivIcon;

  /**
   * Readable through getVm and written only by a subclass's setVm.
   */
  @Bindable
  protected ItemAddressVM mVm;

  protected ItemAddressBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivIcon) {
    // There is no included layout here, so no child binding is registered.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
  }

  public abstract void setVm(@Nullable ItemAddressVM vm);

  @Nullable
  public ItemAddressVM getVm() {
    return mVm;
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast holds only while item_address maps to a subclass of this binding.
    return (ItemAddressBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_address, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the row is not attached and the parent's layout params are not applied.
    return (ItemAddressBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_address, null, false, component);
  }

  public static ItemAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemAddressBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a row view that has already been inflated from item_address.
    return (ItemAddressBinding)bind(component, view, R.layout.item_address);
  }
}
