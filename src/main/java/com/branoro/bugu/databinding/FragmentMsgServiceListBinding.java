/*
 * Abstract binding for the service-message list layout. It holds the included toolbar binding, the
 * RecyclerView and the MsgServiceListVM variable. Every inflate and bind factory passes the
 * fragment_msg_service_list layout to DataBindingUtil, which creates the concrete subclass that
 * implements setVm.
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
import com.branoro.bugu.ui.mine.msgCenter.serviceMsg.list.MsgServiceListVM;

/**
 * Binds the service message list.
 */
public abstract class FragmentMsgServiceListBinding extends ViewDataBinding {
  /**
   * The included toolbar layout's own binding.
   */
  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final RecyclerView rv;

  /**
   * Readable through getVm and written only by a subclass's setVm.
   */
  @Bindable
  protected MsgServiceListVM mVm;

  protected FragmentMsgServiceListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ToolbarBinding includeToolbar, RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeToolbar = includeToolbar;
    // Registers the toolbar as a child binding of this one.
    setContainedBinding(this.includeToolbar);
    this.rv = rv;
  }

  /**
   * Subclasses store the vm, mark it dirty and request a rebind.
   */
  public abstract void setVm(@Nullable MsgServiceListVM vm);

  @Nullable
  public MsgServiceListVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentMsgServiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMsgServiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast holds only while this layout maps to a subclass of this binding.
    return (FragmentMsgServiceListBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_msg_service_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMsgServiceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMsgServiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the view is not attached and the parent's layout params are not applied.
    return (FragmentMsgServiceListBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_msg_service_list, null, false, component);
  }

  public static FragmentMsgServiceListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMsgServiceListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view that has already been inflated from this layout, rather than inflating a new
    // one.
    return (FragmentMsgServiceListBinding)bind(component, view, R.layout.fragment_msg_service_list);
  }
}
