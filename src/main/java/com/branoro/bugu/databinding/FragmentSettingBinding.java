/*
 * Abstract binding for the settings layout. It holds the included toolbar binding and the
 * SettingVM variable. Every inflate and bind factory passes the fragment_setting layout to
 * DataBindingUtil, which creates the concrete subclass that implements setVm.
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
import com.branoro.bugu.ui.mine.setting.SettingVM;

/**
 * Binds the settings screen.
 */
public abstract class FragmentSettingBinding extends ViewDataBinding {
  /**
   * The included toolbar layout's own binding.
   */
  @NonNull
  public final ToolbarBinding includeToolbar;

  /**
   * Readable through getVm and written only by a subclass's setVm.
   */
  @Bindable
  protected SettingVM mVm;

  protected FragmentSettingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ToolbarBinding includeToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeToolbar = includeToolbar;
    // Registers the toolbar as a child binding of this one.
    setContainedBinding(this.includeToolbar);
  }

  public abstract void setVm(@Nullable SettingVM vm);

  @Nullable
  public SettingVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast holds only while fragment_setting maps to a subclass of this binding.
    return (FragmentSettingBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the view is not attached and the parent's layout params are not applied.
    return (FragmentSettingBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_setting, null, false, component);
  }

  public static FragmentSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSettingBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view that has already been inflated from fragment_setting.
    return (FragmentSettingBinding)bind(component, view, R.layout.fragment_setting);
  }
}
