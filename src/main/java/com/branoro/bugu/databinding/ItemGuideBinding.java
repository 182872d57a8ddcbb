/*
 * Declares the binding for the item_guide layout. The inflate overloads and bind all go through
 * DataBindingUtil, using the default component when none is given, and cast the result to this
 * type. The view model lives in mVm, read by getVm and written by the subclass's setVm.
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
import com.branoro.bugu.ui.addDevice.guide.ItemGuideVM;

public abstract class ItemGuideBinding extends ViewDataBinding {
  @NonNull
  public static ItemGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemGuideBinding)DataBindingUtil.inflate(inflater, R.layout.item_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the returned root is not attached anywhere and receives no
    // layout params from a parent.
    return (ItemGuideBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_guide, null, false, component);
  }

  public static ItemGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemGuideBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds an already inflated view of this layout instead of inflating a new one.
    return (ItemGuideBinding)bind(component, view, R.layout.item_guide);
  }

  @Bindable
  protected ItemGuideVM mVm;

  protected ItemGuideBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable ItemGuideVM vm);

  @Nullable
  public ItemGuideVM getVm() {
    return mVm;
  }
}
