/*
 * Declares the typed binding for the home layout. It exposes the home bar, two stretch images, two
 * linear layouts, the tab layout, the home name text and the view pager, plus the HomeVM variable
 * whose setter a subclass supplies. The constructor only stores the views it is given, and none of
 * them is a contained binding. Every inflate and bind overload goes through DataBindingUtil with
 * R.layout.fragment_home and casts the result. The overloads without a component use the default
 * one.
 */
package com.branoro.bugu.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.main.home.HomeVM;

/**
 * Binds the home tab: home bar, room tabs and the room pager.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout homeBar;

  @NonNull
  public final ImageView ivHomeStretch;

  @NonNull
  public final ImageView ivRoomStretch;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TextView tvHomeName;

  @NonNull
  public final ViewPager vp;

  /**
   * Announced through notifyPropertyChanged(BR.vm). In the code here, only setVm writes it.
   */
  @Bindable
  protected HomeVM mVm;

  /**
   * The view parameters come in the same order as the fields and are each assigned once, so the
   * fields are fixed for the life of the binding.
   */
  protected FragmentHomeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout homeBar, ImageView ivHomeStretch, ImageView ivRoomStretch, LinearLayout llRoot, LinearLayout llTab, TabLayout tab, TextView tvHomeName, ViewPager vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeBar = homeBar;
    this.ivHomeStretch = ivHomeStretch;
    this.ivRoomStretch = ivRoomStretch;
    this.llRoot = llRoot;
    this.llTab = llTab;
    this.tab = tab;
    this.tvHomeName = tvHomeName;
    this.vp = vp;
  }

  public abstract void setVm(@Nullable HomeVM vm);

  @Nullable
  public HomeVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast holds only when fragment_home resolves to this binding type. If attachToRoot is
    // true, the view is added to root.
    return (FragmentHomeBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and does not attach the view.
    return (FragmentHomeBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentHomeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps an existing fragment_home root instead of inflating.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
