/*
 * Declares the binding contract for the item_home_member layout: four views with ids and a view
 * model slot, plus static inflate and bind factories that all resolve through DataBindingUtil with
 * R.layout.item_home_member. A concrete binding for that layout fills the view fields through the
 * protected constructor and implements setVm.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.mine.home.info.ItemHomeInfoVM;

public abstract class ItemHomeMemberBinding extends ViewDataBinding {



  /**
   * Written by a subclass's setVm; getVm returns it and gives null until it is set.
   */
  @Bindable
  protected ItemHomeInfoVM mVm;
  @NonNull
  public final ImageView iv;
  @NonNull
  public final LinearLayout rowBG;
  @NonNull
  public final RelativeLayout rowFG;
  @NonNull
  public final RelativeLayout swipeDelete;


  /**
   * _localFieldCount is the number of observable slots the subclass will register, passed on
   * unchanged to ViewDataBinding.
   */
  protected ItemHomeMemberBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView iv, LinearLayout rowBG, RelativeLayout rowFG, RelativeLayout swipeDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.rowBG = rowBG;
    this.rowFG = rowFG;
    this.swipeDelete = swipeDelete;
  }
  public abstract void setVm(@Nullable ItemHomeInfoVM vm);
  @Nullable
  public ItemHomeInfoVM getVm() {
    return mVm;
  }


  /**
   * The overloads without a component fall back to DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  public static ItemHomeMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ItemHomeMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemHomeMemberBinding>inflate(inflater, R.layout.item_home_member, root, attachToRoot, component);
  }
  @NonNull
  public static ItemHomeMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static ItemHomeMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemHomeMemberBinding>inflate(inflater, R.layout.item_home_member, null, false, component);
  }
  public static ItemHomeMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  /**
   * The view must be the root of an item_home_member layout, because bind looks up the binding by
   * that layout id and the result is cast to this type.
   */
  public static ItemHomeMemberBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ItemHomeMemberBinding)bind(component, view, R.layout.item_home_member);
  }
}
