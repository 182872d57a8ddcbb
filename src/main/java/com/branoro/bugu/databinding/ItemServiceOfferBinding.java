/*
 * Declares the binding type for the item_service_offer layout: it holds an ItemServiceOfferVM in
 * mVm and leaves setVm to a subclass, while the static inflate and bind methods create or attach a
 * binding through DataBindingUtil. Overloads without a DataBindingComponent use DataBindingUtil's
 * default component and delegate to the fuller overload.
 */
package com.branoro.bugu.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.mine.msgCenter.serviceMsg.detail.ItemServiceOfferVM;

public abstract class ItemServiceOfferBinding extends android.databinding.ViewDataBinding {
    @Bindable
    protected ItemServiceOfferVM mVm;
    /**
     * _localFieldCount is how many observable slots the subclass tracks.
     */
    protected ItemServiceOfferBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setVm(@Nullable ItemServiceOfferVM Vm);
    @Nullable
    public ItemServiceOfferVM getVm() {
        return mVm;
    }
    @NonNull
    public static ItemServiceOfferBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemServiceOfferBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemServiceOfferBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_service_offer, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemServiceOfferBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemServiceOfferBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With no parent given, the view is inflated detached (null root, attachToRoot false), so
        // the LayoutInflater applies no layout params from a parent.
        return (ItemServiceOfferBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_service_offer, null, false, bindingComponent);
    }
    public static ItemServiceOfferBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemServiceOfferBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Uses the ViewDataBinding base helper with this layout id to make a binding for a view
        // that already exists instead of inflating a new one.
        return (ItemServiceOfferBinding)bind(bindingComponent, view, R.layout.item_service_offer);
    }
}
