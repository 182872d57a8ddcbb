/*
 * Base binding for the pop_home_stretch layout. It holds a PopHomeStretchVM in mVm and exposes the
 * layout's RecyclerView as the public field rv. Every static inflate and bind overload resolves to
 * R.layout.pop_home_stretch, and the overloads without a component supply
 * DataBindingUtil.getDefaultComponent(). setVm is abstract; PopHomeStretchBindingImpl stores the
 * model, marks it dirty and schedules the rebind that fills rv.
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
import com.branoro.bugu.ui.main.home.homeStretch.PopHomeStretchVM;

/**
 * Class Title : 首页-抽屉
 */
public abstract class PopHomeStretchBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view the subclass passes in, so callers can reach the
   * list directly. Its adapter and layout manager are applied by the subclass bindings.
   */
  @NonNull
  public final RecyclerView rv;

  @Bindable
  protected PopHomeStretchVM mVm;

  /**
   * _localFieldCount is the number of observable slots; the subclass passes 1, for vm.itemVMs.
   */
  protected PopHomeStretchBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
  }

  public abstract void setVm(@Nullable PopHomeStretchVM vm);

  @Nullable
  public PopHomeStretchVM getVm() {
    return mVm;
  }

  @NonNull
  public static PopHomeStretchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopHomeStretchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (PopHomeStretchBinding)DataBindingUtil.inflate(inflater, R.layout.pop_home_stretch, root, attachToRoot, component);
  }

  @NonNull
  public static PopHomeStretchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopHomeStretchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false leaves the inflated view detached.
    return (PopHomeStretchBinding)DataBindingUtil.inflate(inflater, R.layout.pop_home_stretch, null, false, component);
  }

  public static PopHomeStretchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PopHomeStretchBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (PopHomeStretchBinding)bind(component, view, R.layout.pop_home_stretch);
  }
}
