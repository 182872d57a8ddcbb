/*
 * Declares the typed entry point for the item_area layout. The layout holds one ItemAreaVM
 * variable, mVm, which subclasses set through setVm. The static inflate and bind methods create or
 * attach a binding through DataBindingUtil, using the default component when none is given.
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

import com.branoro.bugu.ui.common.areaSelect.ItemAreaVM;

public abstract class ItemAreaBinding extends ViewDataBinding {
  // variables
  @Bindable
  protected ItemAreaVM mVm;

  /**
   * Returns the last vm given to setVm, or null before any has been set.
   */
  @Nullable
  public ItemAreaVM getVm() {
    return mVm;
  }

  public abstract void setVm(@Nullable ItemAreaVM Vm);

  // static methods
  @NonNull
  public static ItemAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, so the two inflate forms differ only in where the
    // component comes from.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ItemAreaBinding>inflate(inflater, com.branoro.bugu.R.layout.item_area, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ItemAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the returned root is not attached to any ViewGroup.
    return DataBindingUtil.<ItemAreaBinding>inflate(inflater, com.branoro.bugu.R.layout.item_area, null, false, bindingComponent);
  }
  public static ItemAreaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ItemAreaBinding bind(@NonNull View view,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Binds an already-inflated view. The cast assumes the view was inflated from item_area.
    return (ItemAreaBinding)bind(bindingComponent, view, com.branoro.bugu.R.layout.item_area);
  }

  /**
   * _localFieldCount is the number of observed slots the subclass needs.
   */
  protected ItemAreaBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
      ) {
      super(_bindingComponent, _root, _localFieldCount);
  }
}
