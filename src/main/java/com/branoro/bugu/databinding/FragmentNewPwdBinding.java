/*
 * Abstract binding type for the new-password fragment layout. It holds the password EditText, the
 * included toolbar binding and the bindable NewPwdVM, and offers static inflate and bind helpers.
 * Each helper ends in DataBindingUtil with R.layout.fragment_new_pwd and uses the default
 * component when none is given. A concrete subclass supplies setVm.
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

import com.branoro.bugu.R;
import com.branoro.bugu.ui.mine.personalInfo.password.newPwd.NewPwdVM;

public abstract class FragmentNewPwdBinding extends ViewDataBinding {
    @NonNull
    public final EditText etPwd;
    @NonNull
    public final ToolbarBinding includeToolbar;
    @Bindable
    protected NewPwdVM mVm;
    /**
     * _localFieldCount tells the base class how many observable slots the subclass will register.
     */
    protected FragmentNewPwdBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, EditText etPwd, ToolbarBinding includeToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etPwd = etPwd;
        this.includeToolbar = includeToolbar;
        // Links the toolbar as a nested binding of this one.
        setContainedBinding(this.includeToolbar);
    }
    public abstract void setVm(@Nullable NewPwdVM Vm);

    @Nullable
    public NewPwdVM getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentNewPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forms without a component argument fall back to DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentNewPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (FragmentNewPwdBinding)DataBindingUtil.<FragmentNewPwdBinding>inflate(inflater, R.layout.fragment_new_pwd, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentNewPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNewPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and does not attach the result to one.
        return (FragmentNewPwdBinding)DataBindingUtil.<FragmentNewPwdBinding>inflate(inflater, R.layout.fragment_new_pwd, null, false, component);
    }

    public static FragmentNewPwdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentNewPwdBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Binds to a view already inflated from fragment_new_pwd instead of inflating a new one.
        return (FragmentNewPwdBinding)bind(component, view, R.layout.fragment_new_pwd);
    }
}
