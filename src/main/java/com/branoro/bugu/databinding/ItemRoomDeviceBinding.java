/*
 * Declares the typed binding for the item_room_device layout. It exposes the ImageView iv and the
 * bindable vm, and leaves setVm to a subclass. Every static inflate and bind helper ends in a
 * DataBindingUtil call with R.layout.item_room_device, using the default binding component when
 * none is given.
 */
package com.branoro.bugu.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.mine.home.roomInfo.ItemRoomDeviceVM;

public abstract class ItemRoomDeviceBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView iv;
    @Bindable
    protected ItemRoomDeviceVM mVm;

    /**
     * _localFieldCount is the number of observed-source slots that the concrete binding registers.
     */
    protected ItemRoomDeviceBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView iv
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iv = iv;
    }
    public abstract void setVm(@Nullable ItemRoomDeviceVM Vm);
    @Nullable
    public ItemRoomDeviceVM getVm() {
        return mVm;
    }

    @NonNull
    public static ItemRoomDeviceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRoomDeviceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemRoomDeviceBinding>inflate(inflater, R.layout.item_room_device, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemRoomDeviceBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRoomDeviceBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // This inflates with no parent and without attaching, so the returned root view is not
        // added to any view group.
        return android.databinding.DataBindingUtil.<ItemRoomDeviceBinding>inflate(inflater, R.layout.item_room_device, null, false, bindingComponent);
    }
    public static ItemRoomDeviceBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemRoomDeviceBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The generic bind result is cast to this binding type.
        return (ItemRoomDeviceBinding)bind(bindingComponent, view, R.layout.item_room_device);
    }
}
