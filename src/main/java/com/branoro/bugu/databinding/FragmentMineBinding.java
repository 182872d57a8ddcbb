/*
 * Typed handle for the fragment_mine layout. It exposes five views from that layout as final
 * fields, among them a toolbar and a BGABadgeImageView, and holds a MineVM for subclasses to bind.
 * The constructor receives those views from the subclass once the layout is mapped. The static
 * inflate and bind overloads reach the concrete class through DataBindingUtil with the
 * fragment_mine layout id, using the default component when none is passed.
 */
package com.branoro.bugu.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.main.mine.MineVM;

public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout infoRL;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * The field type must match the view declared in the layout, or the subclass's cast from its
   * bindings array fails.
   */
  @NonNull
  public final BGABadgeImageView ivMsg;

  @NonNull
  public final LinearLayout llToolbar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Written by the subclass's setVm; getVm only reads it back.
   */
  @Bindable
  protected MineVM mVm;

  /**
   * The views arrive already located by the subclass and are stored without checks, so the
   * subclass decides which layout view fills each field.
   */
  protected FragmentMineBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout infoRL, ImageView ivAvatar, BGABadgeImageView ivMsg,
      LinearLayout llToolbar, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoRL = infoRL;
    this.ivAvatar = ivAvatar;
    this.ivMsg = ivMsg;
    this.llToolbar = llToolbar;
    this.toolbar = toolbar;
  }

  public abstract void setVm(@Nullable MineVM vm);

  @Nullable
  public MineVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component take DataBindingUtil's default one before delegating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentMineBinding>inflate(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached from any parent, so the caller must attach the returned root.
    return DataBindingUtil.<FragmentMineBinding>inflate(inflater, R.layout.fragment_mine, null, false, component);
  }

  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMineBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Maps a view inflated elsewhere; the layout id picks the binding class before the cast.
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
