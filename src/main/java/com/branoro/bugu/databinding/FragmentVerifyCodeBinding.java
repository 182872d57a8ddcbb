/*
 * Abstract binding base for the verify-code fragment layout. It holds the SMS button, the code
 * EditText and the included toolbar binding, plus the VerifyCodeVM that a subclass stores and
 * binds through setVm. Every static inflate and bind helper goes through DataBindingUtil or
 * ViewDataBinding with layout fragment_verify_code. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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
import android.widget.Button;
import android.widget.EditText;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.common.verifyCode.VerifyCodeVM;

public abstract class FragmentVerifyCodeBinding extends ViewDataBinding {

    @NonNull
    public final Button btnSms;

    @NonNull
    public final EditText etCode;

    @NonNull
    public final ToolbarBinding includeToolbar;


    @Bindable
    protected VerifyCodeVM mVm;

    protected FragmentVerifyCodeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        Button btnSms, EditText etCode, ToolbarBinding includeToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSms = btnSms;
        this.etCode = etCode;
        this.includeToolbar = includeToolbar;
        // Links the included toolbar binding to this one as its container, so both are bound
        // together.
        setContainedBinding(this.includeToolbar);
    }

    /**
     * Implementations store the vm and schedule a rebind; null is accepted.
     */
    public abstract void setVm(@Nullable VerifyCodeVM vm);

    @Nullable
    public VerifyCodeVM getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentVerifyCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentVerifyCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentVerifyCodeBinding)DataBindingUtil.<FragmentVerifyCodeBinding>inflate(inflater, R.layout.fragment_verify_code, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentVerifyCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the returned root view is not
        // attached and the caller must add it.
        return (FragmentVerifyCodeBinding)DataBindingUtil.<FragmentVerifyCodeBinding>inflate(inflater, R.layout.fragment_verify_code, null, false, bindingComponent);
    }
    public static FragmentVerifyCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentVerifyCodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds an already inflated view of fragment_verify_code instead of inflating a new one.
        return (FragmentVerifyCodeBinding)bind(bindingComponent, view, R.layout.fragment_verify_code);
    }
}
