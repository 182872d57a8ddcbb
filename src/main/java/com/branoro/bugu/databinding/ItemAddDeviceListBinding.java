/*
 * Declares the typed binding for R.layout.item_add_device_list: it holds the ItemAddDeviceListVM
 * and offers static inflate and bind helpers. Each helper passes that layout id to DataBindingUtil
 * or ViewDataBinding.bind, using the default DataBindingComponent unless one is given, and casts
 * the result. ItemAddDeviceListBindingImpl supplies setVm and the view updates.
 */
package com.branoro.bugu.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.addDevice.list.ItemAddDeviceListVM;

public abstract class ItemAddDeviceListBinding extends ViewDataBinding {
    /**
     * Read by the subclass's executeBindings; setVm writes it and marks it dirty.
     */
    @Bindable
    protected ItemAddDeviceListVM mVm;

    protected ItemAddDeviceListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setVm(@Nullable ItemAddDeviceListVM vm);

    @Nullable
    public ItemAddDeviceListVM getVm() {
        return mVm;
    }

    @NonNull
    public static ItemAddDeviceListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; root and attachToRoot behave as in
        // LayoutInflater.inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAddDeviceListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemAddDeviceListBinding)DataBindingUtil.<ItemAddDeviceListBinding>inflate(inflater, R.layout.item_add_device_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemAddDeviceListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemAddDeviceListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and never attaches, so the caller must add the root view itself.
        return (ItemAddDeviceListBinding)DataBindingUtil.<ItemAddDeviceListBinding>inflate(inflater, R.layout.item_add_device_list, null, false, bindingComponent);
    }
    public static ItemAddDeviceListBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAddDeviceListBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Expects a view inflated from item_add_device_list; the result is cast to this type.
        return (ItemAddDeviceListBinding)bind(bindingComponent, view, R.layout.item_add_device_list);
    }
}
