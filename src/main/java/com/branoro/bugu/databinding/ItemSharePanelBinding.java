/*
 * Declares the binding type for the item_share_panel layout, holding an ItemSharePanelVM in mVm
 * with setVm left to a subclass. Its static inflate and bind overloads build or attach a binding
 * for that layout through DataBindingUtil, and the overloads without a component pass
 * DataBindingUtil's default component.
 */
package com.branoro.bugu.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.common.sharePanel.ItemSharePanelVM;

public abstract class ItemSharePanelBinding extends android.databinding.ViewDataBinding {
    @Bindable
    protected ItemSharePanelVM mVm;
    protected ItemSharePanelBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setVm(@Nullable ItemSharePanelVM Vm);
    @Nullable
    public ItemSharePanelVM getVm() {
        return mVm;
    }
    @NonNull
    public static ItemSharePanelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; attachToRoot decides whether the inflated view is
        // added to root.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSharePanelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemSharePanelBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_share_panel, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSharePanelBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSharePanelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Detached inflation: a null root and attachToRoot false, so the caller adds the view
        // itself.
        return (ItemSharePanelBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_share_panel, null, false, bindingComponent);
    }
    public static ItemSharePanelBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemSharePanelBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Makes a binding for a view already inflated from item_share_panel rather than inflating
        // a new one.
        return (ItemSharePanelBinding)bind(bindingComponent, view, R.layout.item_share_panel);
    }
}
