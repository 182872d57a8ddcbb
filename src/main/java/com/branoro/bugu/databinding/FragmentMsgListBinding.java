/*
 * Declares the binding for the message list fragment layout. It exposes the included toolbar's
 * binding and the RecyclerView, holds the MsgListVM, and leaves setVm to a concrete subclass. The
 * static inflate overloads end in DataBindingUtil.inflate and the bind overloads in
 * ViewDataBinding.bind, all with R.layout.fragment_msg_list, using the default binding component
 * when none is given.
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
import com.branoro.bugu.ui.mine.msgCenter.msgList.list.MsgListVM;

public abstract class FragmentMsgListBinding extends ViewDataBinding {
    @NonNull
    public final ToolbarBinding includeToolbar;
    @NonNull
    public final RecyclerView rv;

    @Bindable
    protected MsgListVM mVm;

    protected FragmentMsgListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        ToolbarBinding includeToolbar, RecyclerView rv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeToolbar = includeToolbar;
        // Registers the toolbar binding as a child of this one, so it is driven along with this
        // binding's pending work.
        setContainedBinding(this.includeToolbar);
        this.rv = rv;
    }

    public abstract void setVm(@Nullable MsgListVM vm);

    @Nullable
    public MsgListVM getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentMsgListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMsgListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // As with LayoutInflater, root supplies layout parameters, and the view is added to root
        // only when attachToRoot is true.
        return DataBindingUtil.<FragmentMsgListBinding>inflate(inflater, R.layout.fragment_msg_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMsgListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMsgListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes a null root and false, so the inflated view is returned detached and without
        // parent layout parameters.
        return DataBindingUtil.<FragmentMsgListBinding>inflate(inflater, R.layout.fragment_msg_list, null, false, bindingComponent);
    }
    public static FragmentMsgListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMsgListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes the view was inflated from fragment_msg_list.
        return (FragmentMsgListBinding)bind(bindingComponent, view, R.layout.fragment_msg_list);
    }
}
