/*
 * Abstract binding for the address-edit layout. It exposes the included toolbar binding and holds
 * the AddressEditVM field that the subclass's setVm fills. Every inflate and bind overload ends in
 * a single call that uses the fragment_address_edit layout, and the overloads without a component
 * fall back to DataBindingUtil's default component.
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
import com.branoro.bugu.ui.mine.personalInfo.address.addressEdit.AddressEditVM;

public abstract class FragmentAddressEditBinding extends ViewDataBinding {
    @NonNull
    public final ToolbarBinding includeToolbar;
    @Bindable
    protected AddressEditVM mVm;

    protected FragmentAddressEditBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ToolbarBinding includeToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeToolbar = includeToolbar;
        // Registers the toolbar as a contained binding, so the toolbar's changes and rebinds are
        // tied to this binding.
        setContainedBinding(this.includeToolbar);
    }
    public abstract void setVm(@Nullable AddressEditVM vm);

    @Nullable
    public AddressEditVM getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentAddressEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddressEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentAddressEditBinding)DataBindingUtil.<FragmentAddressEditBinding>inflate(inflater, R.layout.fragment_address_edit, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentAddressEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAddressEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent and no attaching, the returned binding's root view is detached, and
        // the caller must add it to a hierarchy.
        return (FragmentAddressEditBinding)DataBindingUtil.<FragmentAddressEditBinding>inflate(inflater, R.layout.fragment_address_edit, null, false, bindingComponent);
    }
    public static FragmentAddressEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentAddressEditBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Uses the layout id to match the view against the address-edit layout when building the
        // binding.
        return (FragmentAddressEditBinding)bind(bindingComponent, view, R.layout.fragment_address_edit);
    }
}
