/*
 * Defines the base binding type for the fragment_pwd_ready layout: it holds the included toolbar's
 * binding and the PwdReadyVM variable, and leaves setVm to its subclass. Each static inflate and
 * bind method passes the layout id to DataBindingUtil and casts the result. Overloads without a
 * component use DataBindingUtil's default component.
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
import com.branoro.bugu.ui.mine.personalInfo.password.pwdReady.PwdReadyVM;

public abstract class FragmentPwdReadyBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBinding includeToolbar;

  @Bindable
  protected PwdReadyVM mVm;

  protected FragmentPwdReadyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding includeToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeToolbar = includeToolbar;
    // Registers the toolbar as a contained binding so its rebind requests are handled through this
    // parent binding.
    setContainedBinding(this.includeToolbar);
  }

  @Nullable
  public PwdReadyVM getVm() {
    return mVm;
  }

  public abstract void setVm(@Nullable PwdReadyVM vm);

  @NonNull
  public static FragmentPwdReadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPwdReadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on fragment_pwd_ready mapping to this binding type.
    return (FragmentPwdReadyBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_pwd_ready, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPwdReadyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPwdReadyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and attachToRoot false, the caller must add the returned root view to a
    // hierarchy itself.
    return (FragmentPwdReadyBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_pwd_ready, null, false, component);
  }

  public static FragmentPwdReadyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPwdReadyBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds a view already inflated from fragment_pwd_ready rather than inflating a new one.
    return (FragmentPwdReadyBinding) bind(component, view, R.layout.fragment_pwd_ready);
  }
}
