/*
 * Declares the typed holder for the login layout: the register text and the pager fields, plus the
 * @Bindable vm that a subclass's setVm stores. Every static inflate and bind overload ends in
 * DataBindingUtil with the login layout id. The overloads without a component argument pass the
 * default component, and the result is cast back to this type.
 */
package com.branoro.bugu.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.login.LoginVM;

/**
 * Binds the login screen: the pager of login fragments and the register link.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final ViewPager vp;

  @Bindable
  protected LoginVM mVm;

  /**
   * _localFieldCount tells the base class how many observables the subclass will watch, and the
   * login implementation passes 0.
   */
  protected ActivityLoginBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView tvRegister, ViewPager vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvRegister = tvRegister;
    this.vp = vp;
  }

  /**
   * The implementation stores the vm, marks it dirty and requests a rebind, so the new value
   * reaches the views on the next pass.
   */
  public abstract void setVm(@Nullable LoginVM vm);

  @Nullable
  public LoginVM getVm() {
    return mVm;
  }

  /**
   * attachToRoot has the usual LayoutInflater meaning: when it is true, the inflated layout is
   * added to root.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (ActivityLoginBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  /**
   * This overload inflates with no parent and without attaching, so the caller must add the root
   * view to a container itself.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ActivityLoginBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_login, null, false, component);
  }

  /**
   * The view passed in is expected to come from the login layout, since the layout id given to
   * bind is that layout.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityLoginBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
