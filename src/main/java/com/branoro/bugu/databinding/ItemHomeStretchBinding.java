/*
 * Declares the typed binding for the item_home_stretch layout: it holds an ItemHomeStretchVM in a
 * bindable field, leaves setVm to a subclass, and offers static inflate and bind helpers. Each
 * helper ends in DataBindingUtil.inflate or the base bind with R.layout.item_home_stretch.
 * Overloads without a component use the default component, and the overloads without a parent
 * inflate detached, with a null root and attachToRoot false.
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
import com.branoro.bugu.ui.main.home.homeStretch.ItemHomeStretchVM;

public abstract class ItemHomeStretchBinding extends ViewDataBinding {

    @Bindable
    protected ItemHomeStretchVM mVm;

    protected ItemHomeStretchBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setVm(@Nullable ItemHomeStretchVM Vm);

    @Nullable
    public ItemHomeStretchVM getVm() {
        return mVm;
    }

    @NonNull
    public static ItemHomeStretchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHomeStretchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // The cast holds because the layout id is always item_home_stretch.
        return (ItemHomeStretchBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_home_stretch, root, attachToRoot, component);
    }
    @NonNull
    public static ItemHomeStretchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHomeStretchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // With a null parent and attachToRoot false, the caller must attach the root view itself.
        return (ItemHomeStretchBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_home_stretch, null, false, component);
    }
    public static ItemHomeStretchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemHomeStretchBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Wraps a view that is already inflated instead of creating one, so the view must come
        // from item_home_stretch.
        return (ItemHomeStretchBinding)bind(component, view, R.layout.item_home_stretch);
    }
}
