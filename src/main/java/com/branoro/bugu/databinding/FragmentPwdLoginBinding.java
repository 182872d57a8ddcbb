/*
 * Abstract binding for the password-login layout that exposes the ivPwd image view and holds the
 * @Bindable PwdLoginVM read by getVm. Each static inflate and bind overload goes to
 * DataBindingUtil with R.layout.fragment_pwd_login, using the default component when none is
 * given. The concrete subclass returned by those calls supplies setVm.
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
import android.widget.ImageView;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.login.pwdLogin.PwdLoginVM;

public abstract class FragmentPwdLoginBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivPwd;

    protected FragmentPwdLoginBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView ivPwd
        ) {
        // The local field count is passed straight to the base class, which sizes its observable
        // slots from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPwd = ivPwd;
    }

    public abstract void setVm(@Nullable PwdLoginVM vm);

    @Nullable
    public PwdLoginVM getVm() {
        return mVm;
    }

    @Bindable
    protected PwdLoginVM mVm;

    @NonNull
    public static FragmentPwdLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Callers without a component get DataBindingUtil's default one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPwdLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (FragmentPwdLoginBinding)DataBindingUtil.<FragmentPwdLoginBinding>inflate(inflater, R.layout.fragment_pwd_login, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentPwdLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPwdLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // With no parent and no attach, the layout's root is inflated without a parent's layout
        // parameters.
        return (FragmentPwdLoginBinding)DataBindingUtil.<FragmentPwdLoginBinding>inflate(inflater, R.layout.fragment_pwd_login, null, false, component);
    }
    public static FragmentPwdLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentPwdLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view is bound against the fragment_pwd_login layout and the result is cast to this
        // type.
        return (FragmentPwdLoginBinding)bind(component, view, R.layout.fragment_pwd_login);
    }

}
