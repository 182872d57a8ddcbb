/*
 * Abstract binding for the layout_add_device_card layout, exposing an ItemHomeDeviceVM as its vm
 * variable. Every inflate and bind overload ends in DataBindingUtil with
 * R.layout.layout_add_device_card. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The concrete subclass returned supplies setVm, while
 * getVm only returns the stored field.
 */
package com.branoro.bugu.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.bugu.R;

public abstract class LayoutAddDeviceCardBinding extends ViewDataBinding {
    @NonNull
    public static LayoutAddDeviceCardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutAddDeviceCardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (LayoutAddDeviceCardBinding)android.databinding.DataBindingUtil.<LayoutAddDeviceCardBinding>inflate(inflater, R.layout.layout_add_device_card, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutAddDeviceCardBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutAddDeviceCardBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The parent is null and attachToRoot is false, so the returned root view is not attached
        // to anything.
        return (LayoutAddDeviceCardBinding)android.databinding.DataBindingUtil.<LayoutAddDeviceCardBinding>inflate(inflater, R.layout.layout_add_device_card, null, false, bindingComponent);
    }
    public static LayoutAddDeviceCardBinding bind(@NonNull android.view.View view) {
        // Attaches to a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutAddDeviceCardBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (LayoutAddDeviceCardBinding)bind(bindingComponent, view, R.layout.layout_add_device_card);
    }

    /**
     * Written by the subclass's setVm and read back by getVm. It stays null until a VM is set.
     */
    @Bindable
    protected com.branoro.bugu.ui.main.home.device.ItemHomeDeviceVM mVm;

    protected LayoutAddDeviceCardBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Implementations must store the VM in mVm and schedule a rebind.
     */
    public abstract void setVm(@Nullable com.branoro.bugu.ui.main.home.device.ItemHomeDeviceVM Vm);
    @Nullable
    public com.branoro.bugu.ui.main.home.device.ItemHomeDeviceVM getVm() {
        return mVm;
    }
}
