/*
 * Declares the binding type for the item_service_msg layout, holding an ItemServiceMsgVM that a
 * subclass sets through setVm. Its static inflate and bind overloads either take a
 * DataBindingComponent or supply DataBindingUtil's default one. Each one ends by passing the
 * item_service_msg layout id to DataBindingUtil or to the inherited bind.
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

import com.branoro.bugu.R;
import com.branoro.bugu.ui.mine.msgCenter.serviceMsg.list.ItemServiceMsgVM;

public abstract class ItemServiceMsgBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected ItemServiceMsgVM mVm;

    /**
     * _localFieldCount is passed straight to ViewDataBinding, with the concrete class choosing how
     * many observable slots it watches.
     */
    protected ItemServiceMsgBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
         ) {
        super(_bindingComponent, _root, _localFieldCount
        );
    }
    public abstract void setVm(@Nullable ItemServiceMsgVM Vm);
    /**
     * Null until setVm stores a vm.
     */
    @Nullable
    public ItemServiceMsgVM getVm() {
        return mVm;
    }
    @NonNull
    public static ItemServiceMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemServiceMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemServiceMsgBinding>inflate(inflater, R.layout.item_service_msg, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemServiceMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and unattached, so the caller must add the returned root to a
     * container.
     */
    @NonNull
    public static ItemServiceMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemServiceMsgBinding>inflate(inflater, R.layout.item_service_msg, null, false, bindingComponent);
    }
    public static ItemServiceMsgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Hands the view and the item_service_msg layout id to the inherited bind, then casts the
     * returned binding to this type.
     */
    public static ItemServiceMsgBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemServiceMsgBinding)bind(bindingComponent, view, R.layout.item_service_msg);
    }
}
