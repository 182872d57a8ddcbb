/*
 * Declares the view handles and the vm variable for the add-device progress layout. It also
 * provides static factories that inflate that layout, or bind a view already inflated from it, and
 * cast the result to this type. The concrete subclass supplies setVm and the code that pushes vm
 * values into the step labels.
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
import android.widget.TextView;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.addDevice.process.AddDeviceProcessVM;
import com.branoro.bugu.widget.progress.CircleBarView;

public abstract class FragmentAddDeviceProcessBinding extends ViewDataBinding {
    @NonNull
    public final CircleBarView progress;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvProgress;
    @NonNull
    public final TextView tvStepOne;
    @NonNull
    public final TextView tvStepThree;
    @NonNull
    public final TextView tvStepTwo;
    /**
     * Read by getVm and written only through setVm in the subclass, which also schedules the
     * rebind.
     */
    @Bindable
    protected AddDeviceProcessVM mVm;

    protected FragmentAddDeviceProcessBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        CircleBarView progress, Toolbar toolbar, TextView tvProgress, TextView tvStepOne, TextView tvStepThree,
        TextView tvStepTwo) {
        // _localFieldCount is the number of observable values that the subclass watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.progress = progress;
        this.toolbar = toolbar;
        this.tvProgress = tvProgress;
        this.tvStepOne = tvStepOne;
        this.tvStepThree = tvStepThree;
        this.tvStepTwo = tvStepTwo;
    }

    public abstract void setVm(@Nullable AddDeviceProcessVM vm);

    @Nullable
    public AddDeviceProcessVM getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentAddDeviceProcessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; root and attachToRoot behave as they do for
        // LayoutInflater.inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddDeviceProcessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (FragmentAddDeviceProcessBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_add_device_process, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAddDeviceProcessBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, using the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAddDeviceProcessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // Inflates without a parent and without attaching, so the caller must add the returned
        // root view itself.
        return (FragmentAddDeviceProcessBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_add_device_process, null, false, component);
    }

    public static FragmentAddDeviceProcessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentAddDeviceProcessBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // Binds a view already inflated from fragment_add_device_process; the cast assumes the
        // view came from that layout.
        return (FragmentAddDeviceProcessBinding)bind(component, view, R.layout.fragment_add_device_process);
    }
}
