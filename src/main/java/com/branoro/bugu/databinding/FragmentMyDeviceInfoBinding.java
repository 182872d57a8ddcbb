/*
 * Holds the toolbar binding of the fragment_my_device_info layout and a bindable MyDeviceInfoVM
 * slot. The static methods inflate or bind that layout through DataBindingUtil, while setVm is
 * abstract and left to an implementing subclass.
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
import com.branoro.bugu.ui.mine.device.info.MyDeviceInfoVM;

public abstract class FragmentMyDeviceInfoBinding extends ViewDataBinding {

    @NonNull
    public final ToolbarBinding includeToolbar;
    @Bindable
    protected MyDeviceInfoVM mVm;

    protected FragmentMyDeviceInfoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ToolbarBinding includeToolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeToolbar = includeToolbar;
        // The included toolbar is registered as a contained binding of this one.
        setContainedBinding(this.includeToolbar);
    }
    public abstract void setVm(@Nullable MyDeviceInfoVM vm);

    @Nullable
    public MyDeviceInfoVM getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentMyDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When no DataBindingComponent is given, DataBindingUtil's default component is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMyDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentMyDeviceInfoBinding>inflate(inflater, R.layout.fragment_my_device_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMyDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMyDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The root is inflated without a parent and is not attached anywhere.
        return DataBindingUtil.<FragmentMyDeviceInfoBinding>inflate(inflater, R.layout.fragment_my_device_info, null, false, bindingComponent);
    }
    public static FragmentMyDeviceInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMyDeviceInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must come from fragment_my_device_info for the cast to this binding type to
        // hold.
        return (FragmentMyDeviceInfoBinding)bind(bindingComponent, view, R.layout.fragment_my_device_info);
    }
}
