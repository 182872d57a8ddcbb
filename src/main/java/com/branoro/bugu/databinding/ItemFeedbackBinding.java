/*
 * Declares the binding type for the item_feedback layout, exposing its text view as the public
 * field tv and holding an ItemFeedbackTypeVM in mVm, with setVm left abstract. The static inflate
 * overloads create the layout through DataBindingUtil, either under a given parent or detached.
 * The bind overloads wrap an existing view of that layout. Overloads without a component pass
 * DataBindingUtil's default component.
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
import android.widget.TextView;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.mine.feedback.ItemFeedbackTypeVM;

public abstract class ItemFeedbackBinding extends ViewDataBinding {
  // views
  @NonNull
  public final TextView tv;
  // variables
  @Bindable
  protected ItemFeedbackTypeVM mVm;

  /**
   * The concrete subclass finds the text view and passes it in, so tv is set once here and never
   * reassigned.
   */
  protected ItemFeedbackBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView tv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tv = tv;
  }

  public abstract void setVm(@Nullable ItemFeedbackTypeVM vm);

  @Nullable
  public ItemFeedbackTypeVM getVm() {
    return mVm;
  }

  @NonNull
  public static ItemFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so this form and the explicit-component form share one
    // inflate path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemFeedbackBinding) DataBindingUtil.<ItemFeedbackBinding>inflate(inflater, R.layout.item_feedback, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflated with a null parent and not attached; the caller must add the root to a container.
    return (ItemFeedbackBinding) DataBindingUtil.<ItemFeedbackBinding>inflate(inflater, R.layout.item_feedback, null, false, bindingComponent);
  }

  public static ItemFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFeedbackBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view is bound against R.layout.item_feedback and the result cast to this type, so it
    // should be a root of that layout.
    return (ItemFeedbackBinding)bind(bindingComponent, view, R.layout.item_feedback);
  }
}
