/*
 * Abstract binding for the add-device Wi-Fi layout: it exposes the next button and the included
 * toolbar binding and holds the AddDeviceWifiVM, leaving setVm to a subclass that pushes the vm
 * into the views. The static inflate and bind methods reach that subclass through DataBindingUtil
 * with the fragment_add_device_wifi layout, using the default component when none is given.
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

import com.branoro.bugu.R;
import com.branoro.bugu.ui.addDevice.wifi.AddDeviceWifiVM;

public abstract class FragmentAddDeviceWifiBinding extends ViewDataBinding {
    @NonNull
    public final Button buttonNext;

    @NonNull
    public final ToolbarBinding includeToolbar;

    protected FragmentAddDeviceWifiBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            Button buttonNext, ToolbarBinding includeToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonNext = buttonNext;
        this.includeToolbar = includeToolbar;
        // Registering the included toolbar as a contained binding routes its rebind requests
        // through this binding.
        setContainedBinding(this.includeToolbar);
    }

    public abstract void setVm(@Nullable AddDeviceWifiVM vm);

    @Nullable
    public AddDeviceWifiVM getVm() {
        return mVm;
    }

    @Bindable
    protected AddDeviceWifiVM mVm;

    @NonNull
    public static FragmentAddDeviceWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // This variant takes the default component and attaches under root when attachToRoot is
        // true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddDeviceWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<FragmentAddDeviceWifiBinding>inflate(inflater, R.layout.fragment_add_device_wifi, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAddDeviceWifiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddDeviceWifiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // With no parent, the layout is inflated detached, so the caller must add the root view
        // itself.
        return DataBindingUtil.<FragmentAddDeviceWifiBinding>inflate(inflater, R.layout.fragment_add_device_wifi, null, false, component);
    }

    public static FragmentAddDeviceWifiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentAddDeviceWifiBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // bind checks the view against the fragment_add_device_wifi layout and returns its
        // binding, cast to this type.
        return (FragmentAddDeviceWifiBinding)bind(component, view, R.layout.fragment_add_device_wifi);
    }
}
