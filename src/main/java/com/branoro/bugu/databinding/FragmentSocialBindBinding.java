/*
 * Declares the public shape of the social-bind screen binding: it holds the included toolbar
 * binding and the SocialBindVM variable, and leaves setVm to a subclass. Each inflate overload
 * ends in DataBindingUtil.inflate with the fragment_social_bind layout. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent(), and those without a parent inflate
 * detached, with a null root and attachToRoot false. bind wraps an already inflated view through
 * the same layout id and casts the result to this type.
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

import com.branoro.bugu.R;
import com.branoro.bugu.ui.mine.personalInfo.social.socialBind.SocialBindVM;

public abstract class FragmentSocialBindBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBinding includeToolbar;

  @Bindable
  protected SocialBindVM mVm;

  protected FragmentSocialBindBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding includeToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeToolbar = includeToolbar;
    // Registers the toolbar as a child binding of this one.
    setContainedBinding(this.includeToolbar);
  }

  public abstract void setVm(@Nullable SocialBindVM vm);

  @Nullable
  public SocialBindVM getVm() {
    // Returns whatever the subclass's setVm last stored, which is null before the first call.
    return mVm;
  }

  @NonNull
  public static FragmentSocialBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSocialBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentSocialBindBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_social_bind, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSocialBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSocialBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (FragmentSocialBindBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_social_bind, null, false, component);
  }

  public static FragmentSocialBindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSocialBindBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (FragmentSocialBindBinding)bind(component, view, R.layout.fragment_social_bind);
  }
}
