/*
 * Abstract binding for the layout_home_info_title_room layout, exposing an ItemHomeInfoVM as its
 * vm variable. Every inflate and bind overload ends in DataBindingUtil with
 * R.layout.layout_home_info_title_room. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The concrete subclass supplies setVm, while getVm only
 * returns the stored field.
 */
package com.branoro.bugu.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.bugu.R;

public abstract class LayoutHomeInfoTitleRoomBinding extends ViewDataBinding {
    @NonNull
    public static LayoutHomeInfoTitleRoomBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutHomeInfoTitleRoomBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (LayoutHomeInfoTitleRoomBinding)android.databinding.DataBindingUtil.<LayoutHomeInfoTitleRoomBinding>inflate(inflater, R.layout.layout_home_info_title_room, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutHomeInfoTitleRoomBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutHomeInfoTitleRoomBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The parent is null and attachToRoot is false, so the returned root view is not attached
        // to anything.
        return (LayoutHomeInfoTitleRoomBinding)android.databinding.DataBindingUtil.<LayoutHomeInfoTitleRoomBinding>inflate(inflater, R.layout.layout_home_info_title_room, null, false, bindingComponent);
    }
    public static LayoutHomeInfoTitleRoomBinding bind(@NonNull android.view.View view) {
        // Attaches to a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutHomeInfoTitleRoomBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (LayoutHomeInfoTitleRoomBinding)bind(bindingComponent, view, R.layout.layout_home_info_title_room);
    }

    /**
     * Written by the subclass's setVm and read back by getVm. It stays null until a VM is set.
     */
    @Bindable
    protected com.branoro.bugu.ui.mine.home.info.ItemHomeInfoVM mVm;

    protected LayoutHomeInfoTitleRoomBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Implementations must store the VM in mVm and schedule a rebind.
     */
    public abstract void setVm(@Nullable com.branoro.bugu.ui.mine.home.info.ItemHomeInfoVM Vm);
    @Nullable
    public com.branoro.bugu.ui.mine.home.info.ItemHomeInfoVM getVm() {
        return mVm;
    }
}
