/*
 * Abstract binding for the shared toolbar layout that screens include. It exposes the Toolbar view
 * and a title variable. Every inflate and bind factory passes the toolbar layout to
 * DataBindingUtil. Screens set the title through setTitle and then execute this binding as part of
 * their own pass.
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

import com.branoro.bugu.R;

/**
 * Binds the shared toolbar that screens include; the title variable fills the centred title text.
 */
public abstract class ToolbarBinding extends ViewDataBinding {
  /**
   * The toolbar view.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Readable through getTitle and written only by a subclass's setTitle.
   */
  @Bindable
  protected String mTitle;

  protected ToolbarBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    // There is no nested include, so no child binding is registered.
    this.toolbar = toolbar;
  }

  /**
   * Subclasses store the title, mark it dirty and request a rebind.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast holds only while the toolbar layout maps to a subclass of this binding.
    return (ToolbarBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the view is not attached and the parent's layout params are not applied.
    return (ToolbarBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.toolbar, null, false, component);
  }

  public static ToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ToolbarBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a toolbar view that has already been inflated, as including layouts do.
    return (ToolbarBinding)bind(component, view, R.layout.toolbar);
  }
}
