/*
 * Turns ScanQrVM state into views on the QR scanning screen: a flashlight row whose click runs
 * vm.getLightClick(), an icon and a label chosen from the boolean in vm.getLightOn(), and a fixed
 * toolbar title. Each change sets bits in mDirtyFlags under a lock and requests a rebind.
 * executeBindings then takes and clears those bits and updates only the views whose inputs
 * changed. The lightOn LiveData is registered as observed field 1, so each new value comes back
 * through onFieldChange and marks itself dirty. The included toolbar binding is invalidated,
 * checked and executed along with this one.
 */
package com.branoro.bugu.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branoro.bugu.R;

public class ActivityScanQrBindingImpl extends ActivityScanQrBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots for mapBindings: indexes 0 to 3 are the bound views kept below, 4 is the
        // toolbar binding included inside view 0, and 5 is the zxingview found by its id.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {4},
            new int[] {com.branoro.bugu.R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.zxingview, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ActivityScanQrBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array by walking the inflated tree, so the indexes read in the
        // private constructor must match the tables built in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityScanQrBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields: 0 for the included toolbar and 1 for
        // vm.lightOn.
        super(bindingComponent, root, 2
            , (com.branoro.bugu.databinding.ToolbarBinding) bindings[4]
            , (cn.bingoogolapple.qrcode.zxing.ZXingView) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Schedules the first pass. invalidateAll replaces the all-ones starting flags with 0x8,
        // and 0x8 lies inside both the 0xc and 0xe masks, so every view is still set on that pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed in, because 0x8 alone already selects every block in
                // executeBindings.
                mDirtyFlags = 0x8L;
        }
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A dirty toolbar also counts as pending, since its bindings run inside this binding's
        // pass.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the id this binding uses for vm, the same value setVm passes to
        // notifyPropertyChanged; any other id returns false so generic callers can tell the
        // variable was not taken.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.common.scanQr.ScanQrVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.common.scanQr.ScanQrVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 marks the vm reference itself; it falls under both 0xc and 0xe, so a new view
            // model refreshes the click command, the icon and the label.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Data binding observes LiveData such as vm.lightOn only while a lifecycle owner is set,
        // so the owner is passed on to the toolbar binding too.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Returning true tells the framework that a relevant change occurred and a rebind
                // should be requested.
                return onChangeIncludeToolbar((com.branoro.bugu.databinding.ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeVmLightOn((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.branoro.bugu.databinding.ToolbarBinding IncludeToolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLightOn(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> VmLightOn, int fieldId) {
        // Only fieldId 0, a change of the LiveData's value, sets 0x2. Because 0x2 is in mask 0xe
        // but not in 0xc, a new lightOn value refreshes the icon and label but leaves the click
        // command alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies the flags and clears them under the lock, so a change made while this pass
            // runs sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> vmLightOn = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmLightClick = null;
        boolean androidDatabindingViewDataBindingSafeUnboxVmLightOn = false;
        com.branoro.bugu.ui.common.scanQr.ScanQrVM vm = mVm;
        int vmLightOnComMideaBuguRMipmapScanFlashlightOnComMideaBuguRMipmapScanFlashlight = 0;
        java.lang.String vmLightOnMboundView3AndroidStringFlashLightOffMboundView3AndroidStringFlashLightOn = null;
        java.lang.Boolean vmLightOnGetValue = null;

        if ((dirtyFlags & 0xeL) != 0) {

                    if (vm != null) {
                        // read vm.lightOn
                        vmLightOn = vm.getLightOn();
                    }
                    // Called even when vm or lightOn is null, so replacing the view model moves
                    // the observer to the new LiveData or removes it.
                    updateLiveDataRegistration(1, vmLightOn);


                    if (vmLightOn != null) {
                        // read vm.lightOn.getValue()
                        vmLightOnGetValue = vmLightOn.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(vm.lightOn.getValue())
                    androidDatabindingViewDataBindingSafeUnboxVmLightOn = ViewDataBinding.safeUnbox(vmLightOnGetValue);
                if((dirtyFlags & 0xeL) != 0) {
                    // safeUnbox turns a null value into false. A LiveData with no value yet
                    // therefore shows icon scan_flashlight and label flash_light_on, while true
                    // gives scan_flashlight_on and flash_light_off.
                    if(androidDatabindingViewDataBindingSafeUnboxVmLightOn) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read ViewDataBinding.safeUnbox(vm.lightOn.getValue()) ? R.mipmap.scan_flashlight_on : R.mipmap.scan_flashlight
                    vmLightOnComMideaBuguRMipmapScanFlashlightOnComMideaBuguRMipmapScanFlashlight = ((androidDatabindingViewDataBindingSafeUnboxVmLightOn) ? (com.branoro.bugu.R.mipmap.scan_flashlight_on) : (com.branoro.bugu.R.mipmap.scan_flashlight));

                // read ViewDataBinding.safeUnbox(vm.lightOn.getValue()) ? R.string.flash_light_off : R.string.flash_light_on
                vmLightOnMboundView3AndroidStringFlashLightOffMboundView3AndroidStringFlashLightOn = ((androidDatabindingViewDataBindingSafeUnboxVmLightOn) ? (mboundView3.getResources().getString(R.string.flash_light_off)) : (mboundView3.getResources().getString(R.string.flash_light_on)));

            // The click command depends only on which vm is set, so it is read under 0xc and not
            // refreshed when only lightOn changes.
            if ((dirtyFlags & 0xcL) != 0) {
                    if (vm != null) {
                        // read vm.lightClick
                        vmLightClick = vm.getLightClick();
                    }
            }
        }

        if ((dirtyFlags & 0x8L) != 0) {
            // The title is a fixed string resource, so it is set only on a full invalidation, the
            // case that carries 0x8.
            this.includeToolbar.setTitle(getRoot().getResources().getString(R.string.scan_add));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView1, vmLightClick, false);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The uri argument is null, and only the resource id chosen above changes between
            // passes.
            com.branoro.appbase.binding.viewAdapter.image.ViewAdapter.setImageUri(this.mboundView2, (java.lang.String) null, vmLightOnComMideaBuguRMipmapScanFlashlightOnComMideaBuguRMipmapScanFlashlight, false);
            TextViewBindingAdapter.setText(this.mboundView3, vmLightOnMboundView3AndroidStringFlashLightOffMboundView3AndroidStringFlashLightOn);
        }
        // Runs the toolbar's pending bindings inside this pass, including a title set just above.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
