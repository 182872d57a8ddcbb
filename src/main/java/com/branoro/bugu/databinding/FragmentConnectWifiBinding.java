/*
 * Declares the typed binding for the connect-wifi layout. It exposes the change-wifi Button, the
 * help TextView and the binding of an included toolbar, holds a bindable ConnectWifiVM, and offers
 * static factories that inflate or bind fragment_connect_wifi. Overloads without a component fall
 * back to DataBindingUtil's default component. How setVm leads to view updates is left to the
 * implementing class.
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
import android.widget.Button;
import android.widget.TextView;

import com.branoro.bugu.ui.addDevice.wifi.ConnectWifiVM;

public abstract class FragmentConnectWifiBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected ConnectWifiVM mVm;

    protected FragmentConnectWifiBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Button btChangeWifi
        , TextView help
        , com.branoro.bugu.databinding.ToolbarBinding includeToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btChangeWifi = btChangeWifi;
        this.help = help;
        this.includeToolbar = includeToolbar;
        // This marks the included toolbar binding as contained in this one. The subclass relies on
        // that pairing when it invalidates, checks and executes the toolbar together with itself.
        setContainedBinding(this.includeToolbar);
    }
    public abstract void setVm(@Nullable ConnectWifiVM Vm);
    
    @Nullable
    public ConnectWifiVM getVm() {
        return mVm;
    }
    @NonNull
    public final Button btChangeWifi;
    @NonNull
    public final TextView help;
    @NonNull
    public final com.branoro.bugu.databinding.ToolbarBinding includeToolbar;
    @NonNull
    public static FragmentConnectWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentConnectWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentConnectWifiBinding)DataBindingUtil.<FragmentConnectWifiBinding>inflate(inflater, com.branoro.bugu.R.layout.fragment_connect_wifi, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentConnectWifiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentConnectWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With no parent and attachToRoot false, the root view stays detached, and the caller adds
        // getRoot() where it is needed.
        return (FragmentConnectWifiBinding)DataBindingUtil.<FragmentConnectWifiBinding>inflate(inflater, com.branoro.bugu.R.layout.fragment_connect_wifi, null, false, bindingComponent);
    }
    public static FragmentConnectWifiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentConnectWifiBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // This expects a view inflated from fragment_connect_wifi, and the result is cast to this
        // type.
        return (FragmentConnectWifiBinding)bind(bindingComponent, view, com.branoro.bugu.R.layout.fragment_connect_wifi);
    }
}
