/*
 * Declares the typed binding for the item_room_stretch layout. It holds no view fields, only the
 * bindable vm, and leaves setVm to a concrete subclass. The static helpers inflate or bind that
 * layout through DataBindingUtil, supply the default binding component when none is passed, and
 * cast the result to this type.
 */
package com.branoro.bugu.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.main.home.roomStretch.ItemRoomStretchVM;

public abstract class ItemRoomStretchBinding extends ViewDataBinding {
    /**
     * Read back through getVm, which returns null until a vm has been set.
     */
    @Bindable
    protected ItemRoomStretchVM mVm;

    /**
     * Passes the observed-slot count straight to ViewDataBinding; this class keeps no view
     * references of its own.
     */
    protected ItemRoomStretchBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setVm(@Nullable ItemRoomStretchVM Vm);
    @Nullable
    public ItemRoomStretchVM getVm() {
        return mVm;
    }

    @NonNull
    public static ItemRoomStretchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRoomStretchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemRoomStretchBinding>inflate(inflater, R.layout.item_room_stretch, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemRoomStretchBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRoomStretchBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the inflated root is returned unattached.
        return android.databinding.DataBindingUtil.<ItemRoomStretchBinding>inflate(inflater, R.layout.item_room_stretch, null, false, bindingComponent);
    }
    public static ItemRoomStretchBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemRoomStretchBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The generic bind result for item_room_stretch is cast to this type.
        return (ItemRoomStretchBinding)bind(bindingComponent, view, R.layout.item_room_stretch);
    }
}
