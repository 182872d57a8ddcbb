/*
 * Declares the binding type for the item_select_photo layout. It holds the ItemSelectPhotoVM
 * variable, leaves setVm to a subclass, and offers static factories. Each inflate or bind overload
 * without a DataBindingComponent fills in DataBindingUtil's default component and forwards to the
 * overload that takes one, which hands the layout id on for inflation or binding.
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

public abstract class ItemSelectPhotoBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected com.branoro.bugu.ui.mine.feedback.ItemSelectPhotoVM mVm;

    protected ItemSelectPhotoBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
         ) {
        super(_bindingComponent, _root, _localFieldCount
        );
    }
    public abstract void setVm(@Nullable com.branoro.bugu.ui.mine.feedback.ItemSelectPhotoVM Vm);
    /**
     * Returns the last vm stored by the subclass's setVm, or null before any is set.
     */
    @Nullable
    public com.branoro.bugu.ui.mine.feedback.ItemSelectPhotoVM getVm() {
        return mVm;
    }
    @NonNull
    public static ItemSelectPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSelectPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemSelectPhotoBinding>inflate(inflater, com.branoro.bugu.R.layout.item_select_photo, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSelectPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * to a container itself.
     */
    @NonNull
    public static ItemSelectPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemSelectPhotoBinding>inflate(inflater, com.branoro.bugu.R.layout.item_select_photo, null, false, bindingComponent);
    }
    public static ItemSelectPhotoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes the item_select_photo layout id with the view to the inherited bind and casts the
     * returned binding to this type.
     */
    public static ItemSelectPhotoBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemSelectPhotoBinding)bind(bindingComponent, view, com.branoro.bugu.R.layout.item_select_photo);
    }
}
