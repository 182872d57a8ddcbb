/*
 * Holds typed references to the toolbar binding, the TabLayout and the ViewPager of the
 * fragment_my_address layout, plus a bindable MyAddressVM slot. The static methods inflate or bind
 * that layout through DataBindingUtil, and setVm is left abstract for an implementing subclass
 * that fills mVm.
 */
package com.branoro.bugu.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.mine.personalInfo.address.myAddress.MyAddressVM;

public abstract class FragmentMyAddressBinding extends ViewDataBinding {

    @NonNull
    public final ToolbarBinding includeToolbar;
    @NonNull
    public final TabLayout tab;
    @NonNull
    public final ViewPager vp;
    @Bindable
    protected MyAddressVM mVm;

    protected FragmentMyAddressBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ToolbarBinding includeToolbar
        , TabLayout tab
        , ViewPager vp
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeToolbar = includeToolbar;
        // setContainedBinding registers the toolbar binding with this one as its container.
        setContainedBinding(this.includeToolbar);
        this.tab = tab;
        this.vp = vp;
    }
    public abstract void setVm(@Nullable MyAddressVM vm);

    @Nullable
    public MyAddressVM getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentMyAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a DataBindingComponent use the default component from
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMyAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentMyAddressBinding>inflate(inflater, R.layout.fragment_my_address, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMyAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentMyAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // This form inflates with no parent and never attaches, so the caller adds the root view
        // itself.
        return DataBindingUtil.<FragmentMyAddressBinding>inflate(inflater, R.layout.fragment_my_address, null, false, bindingComponent);
    }
    public static FragmentMyAddressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMyAddressBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // This binds a view already inflated from fragment_my_address, and the cast relies on that
        // layout producing this binding type.
        return (FragmentMyAddressBinding)bind(bindingComponent, view, R.layout.fragment_my_address);
    }
}
