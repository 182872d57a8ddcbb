/*
 * Base binding for the pop_room_stretch layout. It holds a PopRoomStretchVM in mVm and exposes two
 * views as public fields: the ImageView iconStretch and the RecyclerView rv. Every inflate and
 * bind overload resolves to R.layout.pop_room_stretch, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). setVm is abstract; PopRoomStretchBindingImpl stores the
 * model and schedules the rebind that wires the click commands, the list and the text colour.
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
import android.widget.ImageView;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.main.home.roomStretch.PopRoomStretchVM;

/**
 * Class Title : 首页-房间-抽屉
 */
public abstract class PopRoomStretchBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor; the subclass binds vm.closeClick to it.
   */
  @NonNull
  public final ImageView iconStretch;
  /**
   * Assigned once in the constructor; the subclass builds its adapter from vm.itemBinding and
   * vm.itemVMs.
   */
  @NonNull
  public final RecyclerView rv;

  @Bindable
  protected PopRoomStretchVM mVm;

  /**
   * _localFieldCount is the number of observable slots; the subclass passes 2, for vm.itemVMs and
   * vm.isAll.
   */
  protected PopRoomStretchBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView iconStretch, RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconStretch = iconStretch;
    this.rv = rv;
  }

  public abstract void setVm(@Nullable PopRoomStretchVM vm);

  @Nullable
  public PopRoomStretchVM getVm() {
    return mVm;
  }

  @NonNull
  public static PopRoomStretchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopRoomStretchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (PopRoomStretchBinding)DataBindingUtil.inflate(inflater, R.layout.pop_room_stretch, root, attachToRoot, component);
  }

  @NonNull
  public static PopRoomStretchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PopRoomStretchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and attachToRoot false, so the view starts detached.
    return (PopRoomStretchBinding)DataBindingUtil.inflate(inflater, R.layout.pop_room_stretch, null, false, component);
  }

  public static PopRoomStretchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PopRoomStretchBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (PopRoomStretchBinding)bind(component, view, R.layout.pop_room_stretch);
  }
}
