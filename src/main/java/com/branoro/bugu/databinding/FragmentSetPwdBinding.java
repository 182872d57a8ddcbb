/*
 * Declares the typed view fields and the VM slot for the set-password layout, plus the static ways
 * to get an instance of it. The inflate overloads inflate fragment_set_pwd through
 * DataBindingUtil, and bind attaches to a view that is already inflated. Overloads that take no
 * DataBindingComponent use the default one. Subclasses supply setVm, and getVm returns whatever
 * was last stored in mVm.
 */
package com.branoro.bugu.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.branoro.bugu.ui.login.setPwd.SetPwdVM;

public abstract class FragmentSetPwdBinding extends ViewDataBinding {
    @NonNull
    public final EditText etPwd;
    @NonNull
    public final ToolbarBinding includeToolbar;
    @Bindable
    protected SetPwdVM mVm;

    protected FragmentSetPwdBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , EditText etPwd
        , ToolbarBinding includeToolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etPwd = etPwd;
        this.includeToolbar = includeToolbar;
        // Registering the toolbar as a contained binding routes its rebind requests through this
        // binding.
        setContainedBinding(this.includeToolbar);
    }
    public abstract void setVm(@Nullable SetPwdVM vm);
    @Nullable
    public SetPwdVM getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentSetPwdBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so the caller only chooses the parent and whether
        // to attach.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSetPwdBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentSetPwdBinding>inflate(inflater, com.branoro.bugu.R.layout.fragment_set_pwd, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSetPwdBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSetPwdBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent the view is inflated unattached, so no parent layout params are
        // applied to it.
        return DataBindingUtil.<FragmentSetPwdBinding>inflate(inflater, com.branoro.bugu.R.layout.fragment_set_pwd, null, false, bindingComponent);
    }
    public static FragmentSetPwdBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSetPwdBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must come from the fragment_set_pwd layout for the cast to this type to hold.
        return (FragmentSetPwdBinding) bind(bindingComponent, view, com.branoro.bugu.R.layout.fragment_set_pwd);
    }
}
