/*
 * Declares the binding for the service-offer message layout, holding the included toolbar binding,
 * a RecyclerView, a NestedScrollView and the bindable view model that a concrete subclass stores
 * through setVm. Every inflate and bind overload ends in DataBindingUtil with
 * R.layout.fragment_msg_service_offer. Overloads without a component pass the default component.
 */
package com.branoro.bugu.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.mine.msgCenter.serviceMsg.detail.MsgServiceOfferVM;

public abstract class FragmentMsgServiceOfferBinding extends ViewDataBinding {

    @NonNull
    public final ToolbarBinding includeToolbar;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final NestedScrollView sv;
    @Bindable
    protected MsgServiceOfferVM mVm;

    protected FragmentMsgServiceOfferBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ToolbarBinding includeToolbar
        , RecyclerView rv
        , NestedScrollView sv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeToolbar = includeToolbar;
        // The toolbar is registered as a contained binding so that it is treated as part of this
        // binding.
        setContainedBinding(this.includeToolbar);
        this.rv = rv;
        this.sv = sv;
    }
    public abstract void setVm(@Nullable MsgServiceOfferVM Vm);
    @Nullable
    public MsgServiceOfferVM getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentMsgServiceOfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMsgServiceOfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (FragmentMsgServiceOfferBinding)DataBindingUtil.<FragmentMsgServiceOfferBinding>inflate(inflater, R.layout.fragment_msg_service_offer, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentMsgServiceOfferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMsgServiceOfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // With no parent and attachToRoot false, the inflated view is not attached to any
        // container.
        return (FragmentMsgServiceOfferBinding)DataBindingUtil.<FragmentMsgServiceOfferBinding>inflate(inflater, R.layout.fragment_msg_service_offer, null, false, component);
    }
    public static FragmentMsgServiceOfferBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMsgServiceOfferBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view is expected to be the root inflated from the service-offer layout, and the
        // result is cast to this type.
        return (FragmentMsgServiceOfferBinding)bind(component, view, R.layout.fragment_msg_service_offer);
    }
}
