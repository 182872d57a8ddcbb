/*
 * Declares the typed binding for the HTML page layout, exposing an included toolbar binding, a
 * progress bar, a WebView and the HtmlVM variable. Every inflate and bind factory maps to
 * R.layout.activity_html through DataBindingUtil. The generated subclass implements setVm and
 * evaluates the layout expressions against the view model once it is assigned.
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
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.html.HtmlVM;

public abstract class ActivityHtmlBinding extends ViewDataBinding {
  /**
   * Binding of the included toolbar layout rather than a plain view, so the toolbar's own
   * variables are set through this object.
   */
  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final WebView web;

  @Bindable
  protected HtmlVM mVm;

  protected ActivityHtmlBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ToolbarBinding includeToolbar, ProgressBar progressbar, WebView web) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeToolbar = includeToolbar;
    // Links the toolbar binding to this one so its rebind requests go through this binding instead
    // of being scheduled on their own; this has to run as soon as the field is assigned.
    setContainedBinding(this.includeToolbar);
    this.progressbar = progressbar;
    this.web = web;
  }

  public abstract void setVm(@Nullable HtmlVM vm);

  @Nullable
  public HtmlVM getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast relies on DataBindingUtil creating the binding generated for activity_html; a null
    // root with attachToRoot false just returns a detached tree.
    return (ActivityHtmlBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_html, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the caller has to add the returned root view to a container
    // itself.
    return (ActivityHtmlBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_html, null, false, component);
  }

  public static ActivityHtmlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityHtmlBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view tree that was already inflated from activity_html instead of inflating a new
    // one.
    return (ActivityHtmlBinding)bind(component, view, R.layout.activity_html);
  }
}
