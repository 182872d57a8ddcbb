/*
 * Declares the typed binding for the current-mobile layout. Its only exposed view is the included
 * toolbar's binding, alongside a bindable CurrentMobileVM and static factories that inflate or
 * attach fragment_current_mobile and return this type. Each factory without an explicit component
 * uses DataBindingUtil's default one. Subclasses supply setVm, which decides how a new view model
 * reaches the views.
 */
package com.branoro.bugu.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branoro.bugu.ui.mine.personalInfo.mobile.currentMobile.CurrentMobileVM;

public abstract class FragmentCurrentMobileBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected CurrentMobileVM mVm;

    protected FragmentCurrentMobileBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.branoro.bugu.databinding.ToolbarBinding includeToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeToolbar = includeToolbar;
        // This registers the included toolbar binding as contained in this one as soon as it is
        // stored, so the two are handled as a pair from construction on.
        setContainedBinding(this.includeToolbar);
    }
    public abstract void setVm(@Nullable CurrentMobileVM Vm);
    
    @Nullable
    public CurrentMobileVM getVm() {
        return mVm;
    }
    @NonNull
    public final com.branoro.bugu.databinding.ToolbarBinding includeToolbar;
    @NonNull
    public static FragmentCurrentMobileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCurrentMobileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view is attached to root only when attachToRoot is true. root may be null, in which
        // case no parent's layout params are applied to the inflated view.
        return (FragmentCurrentMobileBinding)DataBindingUtil.<FragmentCurrentMobileBinding>inflate(inflater, com.branoro.bugu.R.layout.fragment_current_mobile, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCurrentMobileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCurrentMobileBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentCurrentMobileBinding)DataBindingUtil.<FragmentCurrentMobileBinding>inflate(inflater, com.branoro.bugu.R.layout.fragment_current_mobile, null, false, bindingComponent);
    }
    public static FragmentCurrentMobileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentCurrentMobileBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // This binds to an existing view, which must be inflated from fragment_current_mobile for
        // the cast to this type to hold.
        return (FragmentCurrentMobileBinding)bind(bindingComponent, view, com.branoro.bugu.R.layout.fragment_current_mobile);
    }
}
