/*
 * Declares the public shape of the social-info screen binding: an included ToolbarBinding plus a
 * SocialInfoVM variable whose setter is left to a concrete subclass. The four inflate overloads
 * all resolve to DataBindingUtil.inflate with the fragment_social_info layout. They fill in the
 * default component when none is given, and a null parent with attachToRoot false when no parent
 * is given. The two bind overloads wrap an existing view against the same layout id.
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
import com.branoro.bugu.ui.mine.personalInfo.social.socialInfo.SocialInfoVM;

public abstract class FragmentSocialInfoBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarBinding includeToolbar;

  @Bindable
  protected SocialInfoVM mVm;

  protected FragmentSocialInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ToolbarBinding includeToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeToolbar = includeToolbar;
    // Registers the toolbar as a child binding of this one.
    setContainedBinding(this.includeToolbar);
  }

  public abstract void setVm(@Nullable SocialInfoVM vm);

  @Nullable
  public SocialInfoVM getVm() {
    // Holds null until setVm has stored a ViewModel.
    return mVm;
  }

  @NonNull
  public static FragmentSocialInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSocialInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (FragmentSocialInfoBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_social_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSocialInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSocialInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (FragmentSocialInfoBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_social_info, null, false, component);
  }

  public static FragmentSocialInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSocialInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (FragmentSocialInfoBinding)bind(component, view, R.layout.fragment_social_info);
  }
}
