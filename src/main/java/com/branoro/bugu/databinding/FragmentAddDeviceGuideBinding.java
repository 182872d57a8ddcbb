/*
 * Declares the typed binding for the add-device guide layout. It exposes a checkbox, a next-step
 * button, a recycler view, a tip text and two included toolbars, plus the AddDeviceGuideVM
 * variable whose setter a subclass supplies. The constructor stores each view and registers both
 * toolbar bindings as contained bindings, so their rebind requests go through this binding. Every
 * inflate and bind overload resolves to DataBindingUtil with R.layout.fragment_add_device_guide
 * and casts the result. The overloads without a component use the default one.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.addDevice.guide.AddDeviceGuideVM;

/**
 * Binds the add-device guide, which switches between the guide steps and the signal-not-found view.
 */
public abstract class FragmentAddDeviceGuideBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  /**
   * Each included toolbar gets its own ToolbarBinding instance, so this one and includeToolbar can
   * be set up separately.
   */
  @NonNull
  public final ToolbarBinding includeScanToolbar;

  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final Button nextStep;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView textTip;

  /**
   * Announced through notifyPropertyChanged(BR.vm). In the code here, only setVm writes it.
   */
  @Bindable
  protected AddDeviceGuideVM mVm;

  /**
   * The view parameters arrive in the same order as the fields and are assigned one to one.
   */
  protected FragmentAddDeviceGuideBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkbox, ToolbarBinding includeScanToolbar, ToolbarBinding includeToolbar, Button nextStep, RecyclerView rv, TextView textTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.includeScanToolbar = includeScanToolbar;
    // Each toolbar is registered right after it is stored, so both send their rebind requests
    // through this binding.
    setContainedBinding(this.includeScanToolbar);
    this.includeToolbar = includeToolbar;
    setContainedBinding(this.includeToolbar);
    this.nextStep = nextStep;
    this.rv = rv;
    this.textTip = textTip;
  }

  public abstract void setVm(@Nullable AddDeviceGuideVM vm);

  @Nullable
  public AddDeviceGuideVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentAddDeviceGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAddDeviceGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast holds only when the layout resolves to this binding type. If attachToRoot is true,
    // the view is added to root.
    return (FragmentAddDeviceGuideBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_add_device_guide, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddDeviceGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAddDeviceGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and does not attach the view.
    return (FragmentAddDeviceGuideBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_add_device_guide, null, false, component);
  }

  public static FragmentAddDeviceGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAddDeviceGuideBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps an existing root of the guide layout instead of inflating.
    return (FragmentAddDeviceGuideBinding)bind(component, view, R.layout.fragment_add_device_guide);
  }
}
