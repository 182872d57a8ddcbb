/*
 * Declares the typed binding for the area-selection layout. It holds the four views that have ids
 * in that layout and the AreaSelectVM variable, while a concrete subclass supplies setVm and
 * evaluates the layout's expressions. Callers get an instance from an inflate overload, or from
 * bind on a view that is already inflated, and each of these resolves to
 * R.layout.activity_area_select through DataBindingUtil. The caller then hands in the view model
 * with setVm.
 */
package com.branoro.bugu.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.common.areaSelect.AreaSelectVM;
import com.branoro.bugu.widget.viewpager.NoTouchViewPager;

public abstract class ActivityAreaSelectBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final NoTouchViewPager vp;

  /**
   * Marked Bindable so the concrete subclass can announce changes to it; getVm returns it, and it
   * stays null until setVm is called.
   */
  @Bindable
  protected AreaSelectVM mVm;

  protected ActivityAreaSelectBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout ll, RelativeLayout rl, TabLayout tab,
      NoTouchViewPager vp) {
    // The super call records the root view and how many observable fields the subclass tracks; the
    // view references are stored only after that.
    super(_bindingComponent, _root, _localFieldCount);
    this.ll = ll;
    this.rl = rl;
    this.tab = tab;
    this.vp = vp;
  }

  public abstract void setVm(@Nullable AreaSelectVM vm);

  @Nullable
  public AreaSelectVM getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityAreaSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent returns the application-wide component, which is null
    // unless one was installed, so any custom adapters come only from that global setting.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAreaSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast is valid because DataBindingUtil builds the binding class generated for this layout
    // id; with attachToRoot true the new tree is also added to root.
    return (ActivityAreaSelectBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_area_select, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAreaSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAreaSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ActivityAreaSelectBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_area_select, null, false, component);
  }

  public static ActivityAreaSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAreaSelectBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds views that were inflated elsewhere, for example by setContentView, instead of
    // inflating a new tree.
    return (ActivityAreaSelectBinding)bind(component, view, R.layout.activity_area_select);
  }
}
