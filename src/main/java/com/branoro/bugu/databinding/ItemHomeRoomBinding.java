/*
 * Declares the typed binding for the item_home_room layout: it holds an ItemHomeInfoVM in a
 * bindable field, leaves setVm to a subclass, and offers static inflate and bind helpers. Each
 * helper ends in DataBindingUtil.inflate or the base bind with R.layout.item_home_room. Overloads
 * without a component use the default component, and the overloads without a parent inflate
 * detached, with a null root and attachToRoot false.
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
import com.branoro.bugu.ui.mine.home.info.ItemHomeInfoVM;

public abstract class ItemHomeRoomBinding extends ViewDataBinding {

    @Bindable
    protected ItemHomeInfoVM mVm;

    protected ItemHomeRoomBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setVm(@Nullable ItemHomeInfoVM Vm);

    @Nullable
    public ItemHomeInfoVM getVm() {
        return mVm;
    }

    @NonNull
    public static ItemHomeRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHomeRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The cast holds because the layout id is always item_home_room. A view from another
        // layout would fail the cast.
        return (ItemHomeRoomBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_home_room, root, attachToRoot, component);
    }
    @NonNull
    public static ItemHomeRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHomeRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (ItemHomeRoomBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_home_room, null, false, component);
    }
    public static ItemHomeRoomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeRoomBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Wraps a view that is already inflated instead of creating one, so the view must come
        // from item_home_room.
        return (ItemHomeRoomBinding)bind(component, view, R.layout.item_home_room);
    }
}
