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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.mine.home.list.ItemMyHomeVM;

/**
 * Base binding for the user's home list row; the exposed rows and the delete and exit buttons
 * support swipe actions.
 */
public abstract class ItemMyHomeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rowBG;

  @NonNull
  public final RelativeLayout rowFG;

  @NonNull
  public final RelativeLayout swipeDelete;

  @NonNull
  public final RelativeLayout swipeExit;

  @Bindable
  protected ItemMyHomeVM mVm;

  protected ItemMyHomeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout rowBG, RelativeLayout rowFG, RelativeLayout swipeDelete,
      RelativeLayout swipeExit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rowBG = rowBG;
    this.rowFG = rowFG;
    this.swipeDelete = swipeDelete;
    this.swipeExit = swipeExit;
  }

  /**
   * Implementations store the vm and schedule a rebind; getVm only returns the stored value.
   */
  public abstract void setVm(@Nullable ItemMyHomeVM Vm);

  @Nullable
  public ItemMyHomeVM getVm() {
    return mVm;
  }

  @NonNull
  public static ItemMyHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so custom adapters registered on it apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMyHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (ItemMyHomeBinding)DataBindingUtil.inflate(inflater, R.layout.item_my_home, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMyHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMyHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached with a null parent, so no container layout params are applied.
    return (ItemMyHomeBinding)DataBindingUtil.inflate(inflater, R.layout.item_my_home, null, false, component);
  }

  public static ItemMyHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemMyHomeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds an existing view; the cast holds only if the view came from item_my_home.
    return (ItemMyHomeBinding)bind(component, view, R.layout.item_my_home);
  }
}
