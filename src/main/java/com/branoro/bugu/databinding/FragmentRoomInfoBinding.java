/*
 * Connects the fragment_room_info layout to a RoomInfoVM and exposes the included toolbar binding,
 * a RecyclerView and a NestedScrollView as public fields for callers to use directly. Instances
 * come from the static inflate and bind methods, which pass the layout id to DataBindingUtil and
 * cast the result. Subclasses implement setVm to store the model that getVm returns.
 */
package com.branoro.bugu.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.mine.home.roomInfo.RoomInfoVM;

public abstract class FragmentRoomInfoBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final NestedScrollView sv;

  /**
   * Null until setVm runs, so getVm can return null.
   */
  @Bindable
  protected RoomInfoVM mVm;

  /**
   * Registers the toolbar binding as contained in this one; rv and sv are only stored here and are
   * not tied to the model by this class.
   */
  protected FragmentRoomInfoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ToolbarBinding includeToolbar, RecyclerView rv,
      NestedScrollView sv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeToolbar = includeToolbar;
    setContainedBinding(this.includeToolbar);
    this.rv = rv;
    this.sv = sv;
  }

  public abstract void setVm(@Nullable RoomInfoVM vm);

  @Nullable
  public RoomInfoVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentRoomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the caller's component through, so custom binding adapters can be supplied for this one
   * inflation.
   */
  @NonNull
  public static FragmentRoomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (FragmentRoomInfoBinding)DataBindingUtil.<FragmentRoomInfoBinding>inflate(inflater, R.layout.fragment_room_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRoomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so no parent layout parameters are applied
   * until the caller adds the view.
   */
  @NonNull
  public static FragmentRoomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (FragmentRoomInfoBinding)DataBindingUtil.<FragmentRoomInfoBinding>inflate(inflater, R.layout.fragment_room_info, null, false, component);
  }

  public static FragmentRoomInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts whatever the library returns for this view and layout id, so the view should be the root
   * of a fragment_room_info layout.
   */
  public static FragmentRoomInfoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (FragmentRoomInfoBinding)bind(component, view, R.layout.fragment_room_info);
  }
}
