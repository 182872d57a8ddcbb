/*
 * Declares the typed binding for the area list layout. It holds a RecyclerView field rv, a
 * bindable AreaListVM in mVm, and static factories that inflate or attach fragment_area_list and
 * return this type. Each overload without a component passes DataBindingUtil's default component
 * to the fuller overload. setVm is left to the implementing class, which decides how a new view
 * model triggers a rebind.
 */
package com.branoro.bugu.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branoro.bugu.ui.common.areaSelect.AreaListVM;

public abstract class FragmentAreaListBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected AreaListVM mVm;

    protected FragmentAreaListBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.support.v7.widget.RecyclerView rv) {
        // _localFieldCount is the number of observable fields the subclass tracks, passed up
        // unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.rv = rv;
    }
    public abstract void setVm(@Nullable AreaListVM Vm);
    
    @Nullable
    public AreaListVM getVm() {
        return mVm;
    }
    @NonNull
    public final android.support.v7.widget.RecyclerView rv;
    @NonNull
    public static FragmentAreaListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAreaListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentAreaListBinding)DataBindingUtil.<FragmentAreaListBinding>inflate(inflater, com.branoro.bugu.R.layout.fragment_area_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentAreaListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentAreaListBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The parent is null and attachToRoot is false, so the inflated view stays detached and
        // the caller must add getRoot() to a container.
        return (FragmentAreaListBinding)DataBindingUtil.<FragmentAreaListBinding>inflate(inflater, com.branoro.bugu.R.layout.fragment_area_list, null, false, bindingComponent);
    }
    public static FragmentAreaListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentAreaListBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // This binds to a view that is already inflated. The view must come from
        // fragment_area_list for the cast to this type to hold.
        return (FragmentAreaListBinding)bind(bindingComponent, view, com.branoro.bugu.R.layout.fragment_area_list);
    }
}
