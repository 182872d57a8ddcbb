/*
 * Declares the binding for layout fragment_my_home_list: it exposes the included toolbar binding
 * and a RecyclerView, holds the MyHomeListVM variable for subclasses to set through setVm, and
 * offers static inflate and bind entry points that all resolve to that layout.
 */
package com.branoro.bugu.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branoro.bugu.ui.mine.home.list.MyHomeListVM;

public abstract class FragmentMyHomeListBinding extends ViewDataBinding {
    @NonNull
    public final ToolbarBinding includeToolbar;

    @NonNull
    public final RecyclerView rv;

    @Bindable
    protected MyHomeListVM mVm;

    protected FragmentMyHomeListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                        ToolbarBinding includeToolbar, RecyclerView rv) {
        // _localFieldCount is the number of observable slots the subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.includeToolbar = includeToolbar;
        // Linking the toolbar as a contained binding routes its rebind requests through this
        // binding.
        setContainedBinding(this.includeToolbar);
        this.rv = rv;
    }

    public abstract void setVm(@Nullable MyHomeListVM vm);

    @Nullable
    public MyHomeListVM getVm() {
        // Returns the last value given to setVm, possibly null.
        return mVm;
    }

    @NonNull
    public static FragmentMyHomeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMyHomeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentMyHomeListBinding>inflate(inflater, com.branoro.bugu.R.layout.fragment_my_home_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMyHomeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMyHomeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent view the layout is inflated detached.
        return DataBindingUtil.<FragmentMyHomeListBinding>inflate(inflater, com.branoro.bugu.R.layout.fragment_my_home_list, null, false, bindingComponent);
    }
    public static FragmentMyHomeListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMyHomeListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds an already inflated view; the cast relies on that view coming from
        // fragment_my_home_list.
        return (FragmentMyHomeListBinding)bind(bindingComponent, view, com.branoro.bugu.R.layout.fragment_my_home_list);
    }
}
