/*
 * Base binding for the layout_home_list_title layout. It holds an ItemMyHomeVM in mVm and offers
 * static factories that either inflate that layout or attach to a view already inflated from it.
 * Overloads without a component pass DataBindingUtil.getDefaultComponent() and delegate to the
 * overload that takes one. setVm is abstract, so LayoutHomeListTitleBindingImpl decides how a new
 * model marks state dirty and schedules a rebind.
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
import com.branoro.bugu.ui.mine.home.list.ItemMyHomeVM;

public abstract class LayoutHomeListTitleBinding extends ViewDataBinding {
  /**
   * Written only through the subclass setVm. getVm returns it as stored, so it is null until a
   * model is set.
   */
  @Bindable
  protected ItemMyHomeVM mVm;

  protected LayoutHomeListTitleBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable ItemMyHomeVM vm);

  @Nullable
  public ItemMyHomeVM getVm() {
    return mVm;
  }

  @NonNull
  public static LayoutHomeListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHomeListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast narrows the general ViewDataBinding that DataBindingUtil.inflate returns. With
    // attachToRoot false, a non-null root only supplies layout parameters.
    return (LayoutHomeListTitleBinding)DataBindingUtil.inflate(inflater, R.layout.layout_home_list_title, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHomeListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHomeListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false leaves the new view detached, for the caller to add.
    return (LayoutHomeListTitleBinding)DataBindingUtil.inflate(inflater, R.layout.layout_home_list_title, null, false, component);
  }

  public static LayoutHomeListTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutHomeListTitleBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (LayoutHomeListTitleBinding)bind(component, view, R.layout.layout_home_list_title);
  }
}
