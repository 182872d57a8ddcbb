/*
 * Declares the binding for layout fragment_new_mobile: it exposes the etMobile EditText and the
 * included toolbar binding, holds the NewMobileVM variable for subclasses to set through setVm,
 * and offers static inflate and bind entry points that all resolve to that layout.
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
import android.widget.EditText;

import com.branoro.bugu.ui.mine.personalInfo.mobile.newMobile.NewMobileVM;

public abstract class FragmentNewMobileBinding extends ViewDataBinding {
    @NonNull
    public final EditText etMobile;
    @NonNull
    public final ToolbarBinding includeToolbar;

    @Bindable
    protected NewMobileVM mVm;

    protected FragmentNewMobileBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                       EditText etMobile, ToolbarBinding includeToolbar) {
        // _localFieldCount is the number of observable slots the subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.etMobile = etMobile;
        this.includeToolbar = includeToolbar;
        // Linking the toolbar as a contained binding routes its rebind requests through this
        // binding.
        setContainedBinding(this.includeToolbar);
    }

    public abstract void setVm(@Nullable NewMobileVM vm);

    @Nullable
    public NewMobileVM getVm() {
        // Returns the last value given to setVm, possibly null.
        return mVm;
    }

    @NonNull
    public static FragmentNewMobileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentNewMobileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentNewMobileBinding>inflate(inflater, com.branoro.bugu.R.layout.fragment_new_mobile, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentNewMobileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentNewMobileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent view the layout is inflated detached.
        return DataBindingUtil.<FragmentNewMobileBinding>inflate(inflater, com.branoro.bugu.R.layout.fragment_new_mobile, null, false, bindingComponent);
    }
    public static FragmentNewMobileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentNewMobileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds an already inflated view; the cast relies on that view coming from
        // fragment_new_mobile.
        return (FragmentNewMobileBinding)bind(bindingComponent, view, com.branoro.bugu.R.layout.fragment_new_mobile);
    }
}
