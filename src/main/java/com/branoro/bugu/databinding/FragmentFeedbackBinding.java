/*
 * Declares the typed handle for the fragment_feedback layout. It holds public references to the
 * content edit text, the included toolbar binding, a FitLinearLayout field named root, a
 * RecyclerView and the mobile text view, plus a bindable FeedbackVM slot. The static inflate and
 * bind overloads pass that layout id to DataBindingUtil and cast the result, and subclasses
 * implement setVm.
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
import android.widget.EditText;
import android.widget.TextView;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.mine.feedback.FeedbackVM;
import com.branoro.bugu.widget.linearLayout.FitLinearLayout;

public abstract class FragmentFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final EditText etContent;

  @NonNull
  public final ToolbarBinding includeToolbar;

  @NonNull
  public final FitLinearLayout root;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvMobile;

  @Bindable
  protected FeedbackVM mVm;

  protected FragmentFeedbackBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      EditText etContent, ToolbarBinding includeToolbar, FitLinearLayout root, RecyclerView rv,
      TextView tvMobile) {
    // _localFieldCount tells the superclass how many observed fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.includeToolbar = includeToolbar;
    // The toolbar binding is registered as a contained child binding right after it is stored.
    setContainedBinding(this.includeToolbar);
    this.root = root;
    this.rv = rv;
    this.tvMobile = tvMobile;
  }

  /**
   * Subclasses store the vm and schedule a rebind; getVm returns null until one is set.
   */
  public abstract void setVm(@Nullable FeedbackVM vm);

  @Nullable
  public FeedbackVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument, the default component from DataBindingUtil is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentFeedbackBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root.
    return (FragmentFeedbackBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_feedback, null, false, component);
  }

  public static FragmentFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFeedbackBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast assumes the view is the root of a fragment_feedback layout.
    return (FragmentFeedbackBinding)bind(component, view, R.layout.fragment_feedback);
  }
}
