/*
 * Declares the binding type for the fragment_msg_sys_detail layout, holding the included toolbar
 * binding and the bindable view model. Each inflate and bind overload goes through DataBindingUtil
 * with that layout id, and the overloads without a component use the default one. A concrete
 * subclass implements setVm and the binding logic.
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
import com.branoro.bugu.ui.mine.msgCenter.sysMsg.detail.MsgSysDetailVM;

public abstract class FragmentMsgSysDetailBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBinding includeToolbar;

  @Bindable
  protected MsgSysDetailVM mVm;

  protected FragmentMsgSysDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ToolbarBinding includeToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeToolbar = includeToolbar;
    // Registers the toolbar as a child binding of this one.
    setContainedBinding(this.includeToolbar);
  }

  /**
   * Implemented by the concrete subclass, which stores the view model in mVm and schedules a
   * rebind.
   */
  public abstract void setVm(@Nullable MsgSysDetailVM vm);

  @Nullable
  public MsgSysDetailVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentMsgSysDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMsgSysDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast holds because DataBindingUtil creates the binding class generated for
    // fragment_msg_sys_detail.
    return (FragmentMsgSysDetailBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_msg_sys_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMsgSysDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMsgSysDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return (FragmentMsgSysDetailBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_msg_sys_detail, null, false, component);
  }

  public static FragmentMsgSysDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMsgSysDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds an already inflated view, checked against the fragment_msg_sys_detail layout id.
    return (FragmentMsgSysDetailBinding)bind(component, view, R.layout.fragment_msg_sys_detail);
  }
}
