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
import com.branoro.bugu.ui.mine.msgCenter.common.ItemMsgVM;

/**
 * Base binding for the message list row; rowBG, rowFG and swipeDelete are exposed for the
 * swipe-to-delete handling, which needs the foreground and background rows.
 */
public abstract class ItemMsgBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rowBG;

  @NonNull
  public final LinearLayout rowFG;

  @NonNull
  public final RelativeLayout swipeDelete;

  @Bindable
  protected ItemMsgVM mVm;

  protected ItemMsgBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rowBG, LinearLayout rowFG, RelativeLayout swipeDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rowBG = rowBG;
    this.rowFG = rowFG;
    this.swipeDelete = swipeDelete;
  }

  /**
   * Implementations store the vm and schedule a rebind; getVm only returns the stored value.
   */
  public abstract void setVm(@Nullable ItemMsgVM Vm);

  @Nullable
  public ItemMsgVM getVm() {
    return mVm;
  }

  @NonNull
  public static ItemMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component so custom binding adapters registered there apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (ItemMsgBinding)DataBindingUtil.inflate(inflater, R.layout.item_msg, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent, so layout params from a container are not applied and the view is
    // not attached.
    return (ItemMsgBinding)DataBindingUtil.inflate(inflater, R.layout.item_msg, null, false, component);
  }

  public static ItemMsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemMsgBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds to an already inflated view; the layout id selects the matching binding class.
    return (ItemMsgBinding)bind(component, view, R.layout.item_msg);
  }
}
