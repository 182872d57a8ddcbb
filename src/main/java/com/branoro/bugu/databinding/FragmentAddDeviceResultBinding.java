/*
 * Declares the view handles and vm variable for the add-device result layout, including two
 * included toolbar layouts held as their own ToolbarBinding objects. It also provides static
 * factories that inflate that layout or bind a view already inflated from it. The concrete
 * subclass supplies setVm and the code that pushes vm values into these views.
 */
package com.branoro.bugu.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.addDevice.result.AddDeviceResultVM;

public abstract class FragmentAddDeviceResultBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnTryOtherWay;
    @NonNull
    public final ToolbarBinding includeToolbarConfirm;
    @NonNull
    public final ToolbarBinding includeToolbarConnect;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Held by the base class so getVm can return it; only setVm in the subclass writes it.
     */
    @Bindable
    protected AddDeviceResultVM mVm;

    protected FragmentAddDeviceResultBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, Button btnCancel, Button btnTryOtherWay,
        ToolbarBinding includeToolbarConfirm, ToolbarBinding includeToolbarConnect,
        Toolbar toolbar) {
        // _localFieldCount is the number of observable values the subclass watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnTryOtherWay = btnTryOtherWay;
        this.includeToolbarConfirm = includeToolbarConfirm;
        // Registers the included binding as a child, so its pending bindings run as part of this
        // binding's pass.
        setContainedBinding(this.includeToolbarConfirm);
        this.includeToolbarConnect = includeToolbarConnect;
        // The second included toolbar needs its own registration call, just like the first.
        setContainedBinding(this.includeToolbarConnect);
        this.toolbar = toolbar;
    }

    public abstract void setVm(@Nullable AddDeviceResultVM vm);

    @Nullable
    public AddDeviceResultVM getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentAddDeviceResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the overload below with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddDeviceResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (FragmentAddDeviceResultBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_add_device_result, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAddDeviceResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, using the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddDeviceResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return (FragmentAddDeviceResultBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_add_device_result, null, false, component);
    }

    public static FragmentAddDeviceResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentAddDeviceResultBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // Binds a view already inflated from fragment_add_device_result; the cast assumes the view
        // came from that layout.
        return (FragmentAddDeviceResultBinding)bind(component, view, R.layout.fragment_add_device_result);
    }
}
