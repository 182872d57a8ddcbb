/*
 * Connects the fragment_register_mobile layout to a RegisterMobileVM and exposes the included
 * toolbar's binding. Callers get an instance from the static inflate or bind methods, which pass
 * the layout id to DataBindingUtil and cast the result. They then hand the view model to setVm,
 * which subclasses implement, and getVm returns whatever was last stored in mVm.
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
import com.branoro.bugu.ui.login.registerMobile.RegisterMobileVM;

public abstract class FragmentRegisterMobileBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBinding includeToolbar;

  /**
   * Holds the current view model; it is null until setVm runs, so anything reading getVm must
   * handle null.
   */
  @Bindable
  protected RegisterMobileVM mVm;

  /**
   * setContainedBinding makes this binding the container of the toolbar binding, so the included
   * layout is tied to this parent rather than standing alone.
   */
  protected FragmentRegisterMobileBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ToolbarBinding includeToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeToolbar = includeToolbar;
    setContainedBinding(this.includeToolbar);
  }

  public abstract void setVm(@Nullable RegisterMobileVM vm);

  @Nullable
  public RegisterMobileVM getVm() {
    return mVm;
  }

  /**
   * Uses the default DataBindingComponent; root supplies layout parameters and receives the
   * inflated view only when attachToRoot is true.
   */
  @NonNull
  public static FragmentRegisterMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRegisterMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (FragmentRegisterMobileBinding)DataBindingUtil.<FragmentRegisterMobileBinding>inflate(inflater, R.layout.fragment_register_mobile, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  public static FragmentRegisterMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRegisterMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (FragmentRegisterMobileBinding)DataBindingUtil.<FragmentRegisterMobileBinding>inflate(inflater, R.layout.fragment_register_mobile, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one, using the
   * default component.
   */
  public static FragmentRegisterMobileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentRegisterMobileBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (FragmentRegisterMobileBinding)bind(component, view, R.layout.fragment_register_mobile);
  }
}
