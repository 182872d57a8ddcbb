/*
 * Abstract binding for the system-message list layout. It exposes the included toolbar binding and
 * a RecyclerView and holds the MsgSysListVM that subclasses assign in setVm. Every inflate and
 * bind overload resolves to R.layout.fragment_msg_sys_list through DataBindingUtil; overloads
 * without a component fall back to the default component.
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

import com.branoro.bugu.R;
import com.branoro.bugu.ui.mine.msgCenter.sysMsg.list.MsgSysListVM;

public abstract class FragmentMsgSysListBinding extends ViewDataBinding {

    protected FragmentMsgSysListBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , ToolbarBinding includeToolbar
        , RecyclerView rv) {
        super(bindingComponent, root_, localFieldCount);
        this.includeToolbar = includeToolbar;
        // Registers the toolbar binding as a child of this binding, so the two are managed as one
        // unit.
        setContainedBinding(this.includeToolbar);
        this.rv = rv;
    }

    @Bindable
    protected MsgSysListVM mVm;


    @NonNull
    public final ToolbarBinding includeToolbar;
    @NonNull
    public final RecyclerView rv;
    public abstract void setVm(@Nullable MsgSysListVM vm);

    @Nullable
    public MsgSysListVM getVm() {
        return mVm;
    }


    @NonNull
    public static FragmentMsgSysListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated view is added to root; root may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMsgSysListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentMsgSysListBinding>inflate(inflater, R.layout.fragment_msg_sys_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMsgSysListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMsgSysListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Uses no parent and no attach, so the caller must add the returned root view to a
        // hierarchy.
        return DataBindingUtil.<FragmentMsgSysListBinding>inflate(inflater, R.layout.fragment_msg_sys_list, null, false, bindingComponent);
    }

    public static FragmentMsgSysListBinding bind(@NonNull View view) {
        // Wraps a view that was already inflated from fragment_msg_sys_list, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMsgSysListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMsgSysListBinding)bind(bindingComponent, view, R.layout.fragment_msg_sys_list);
    }
}
