/*
 * Declares the typed handle for the fragment_device_msg_detail layout. It holds public references
 * to the included toolbar binding and the contact text view, plus a bindable DeviceMsgDetailVM
 * slot. Each static inflate and bind overload hands that layout id to DataBindingUtil and casts
 * the result, so callers receive a concrete subclass that implements setVm.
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
import android.widget.TextView;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.mine.msgCenter.msgList.detail.DeviceMsgDetailVM;

public abstract class FragmentDeviceMsgDetailBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final TextView tvContact;

  @Bindable
  protected DeviceMsgDetailVM mVm;

  protected FragmentDeviceMsgDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding includeToolbar, TextView tvContact) {
    // _localFieldCount tells the superclass how many observed fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.includeToolbar = includeToolbar;
    // setContainedBinding registers the toolbar as a child binding of this one.
    setContainedBinding(this.includeToolbar);
    this.tvContact = tvContact;
  }

  /**
   * Subclasses store the vm and schedule a rebind; getVm just returns the stored value, which is
   * null until one is set.
   */
  public abstract void setVm(@Nullable DeviceMsgDetailVM vm);

  @Nullable
  public DeviceMsgDetailVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentDeviceMsgDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component argument fall back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceMsgDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentDeviceMsgDetailBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_device_msg_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceMsgDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceMsgDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root
    // itself.
    return (FragmentDeviceMsgDetailBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_device_msg_detail, null, false, component);
  }

  public static FragmentDeviceMsgDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentDeviceMsgDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of a fragment_device_msg_detail layout, because the cast assumes
    // the bound result is this type.
    return (FragmentDeviceMsgDetailBinding)bind(component, view, R.layout.fragment_device_msg_detail);
  }
}
