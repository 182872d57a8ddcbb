/*
 * Defines the base binding type for the fragment_quick_login layout: it exposes the btnSms
 * TextView and holds the QuickLoginVM variable, and leaves setVm to a subclass. Each static
 * inflate and bind overload passes the layout id to DataBindingUtil and casts the result, using
 * the default component when none is supplied.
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
import com.branoro.bugu.ui.login.quickLogin.QuickLoginVM;

public abstract class FragmentQuickLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSms;

  @Bindable
  protected QuickLoginVM mVm;

  protected FragmentQuickLoginBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView btnSms) {
    super(_bindingComponent, _root, _localFieldCount);
    // The subclass passes in btnSms after it has mapped the layout's views.
    this.btnSms = btnSms;
  }

  @Nullable
  public QuickLoginVM getVm() {
    return mVm;
  }

  public abstract void setVm(@Nullable QuickLoginVM vm);

  @NonNull
  public static FragmentQuickLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentQuickLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on fragment_quick_login mapping to this binding type.
    return (FragmentQuickLoginBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_quick_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQuickLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentQuickLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // This creates the view without a parent and does not attach it, so the caller adds the root
    // to a hierarchy.
    return (FragmentQuickLoginBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_quick_login, null, false, component);
  }

  public static FragmentQuickLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentQuickLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from fragment_quick_login instead of creating a new one.
    return (FragmentQuickLoginBinding) bind(component, view, R.layout.fragment_quick_login);
  }
}
