/*
 * Declares the typed binding for the share panel layout, holding two container views, a
 * RecyclerView and the SharePanelVM variable. Each inflate and bind factory passes
 * R.layout.activity_share_panel to DataBindingUtil and casts the result to this type. The
 * generated subclass implements setVm and applies the layout's expressions once the view model is
 * assigned; until then getVm returns null.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.common.sharePanel.SharePanelVM;

public abstract class ActivitySharePanelBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RelativeLayout rl;

  /**
   * This binding sets no adapter or layout manager on the list; whatever fills it comes from the
   * subclass's expressions or from code holding this field.
   */
  @NonNull
  public final RecyclerView rv;

  /**
   * Bindable so the subclass can announce a new view model to listeners; it is written only
   * through setVm.
   */
  @Bindable
  protected SharePanelVM mVm;

  protected ActivitySharePanelBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout ll, RelativeLayout rl, RecyclerView rv) {
    // The super call has to come first; it records the root view and the number of observable
    // fields before the view references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.ll = ll;
    this.rl = rl;
    this.rv = rv;
  }

  public abstract void setVm(@Nullable SharePanelVM vm);

  @Nullable
  public SharePanelVM getVm() {
    return mVm;
  }

  @NonNull
  public static ActivitySharePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes on the application-wide default component, which is null unless one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySharePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast holds because DataBindingUtil builds the binding generated for this layout id; with
    // attachToRoot true the tree is added to root.
    return (ActivitySharePanelBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_share_panel, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySharePanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySharePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the caller has to attach the returned root view to a container
    // itself.
    return (ActivitySharePanelBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_share_panel, null, false, component);
  }

  public static ActivitySharePanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySharePanelBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps views that were already inflated from activity_share_panel instead of inflating a new
    // tree.
    return (ActivitySharePanelBinding)bind(component, view, R.layout.activity_share_panel);
  }
}
