/*
 * Fills one add-device list item from an ItemAddDeviceListVM: vm.icon goes to the image, vm.name
 * to the text and vm.itemClick to the card's click. setVm and the two LiveData callbacks only set
 * bits in mDirtyFlags; executeBindings takes those bits and re-reads only the members they cover.
 */
package com.branoro.bugu.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemAddDeviceListBindingImpl extends ItemAddDeviceListBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes and no views found by id alone; the four views come from slots 0 to 3 filled
        // by mapBindings.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.support.v7.widget.CardView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Bits: 0x1 icon, 0x2 name, 0x4 vm, 0x8 full rebind. Starting at -1 sets all of them.
     */
    private long mDirtyFlags = -1L;

    public ItemAddDeviceListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemAddDeviceListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for vm.icon and 1 for vm.name.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.v7.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone matches each mask in executeBindings, so plain assignment suffices.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 15 sets the vm. Other ids return false, and a value of another type throws
        // ClassCastException at the cast.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.addDevice.list.ItemAddDeviceListVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.addDevice.list.ItemAddDeviceListVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 is in the masks 0xc, 0xd and 0xe, so a new vm, or null, re-reads every member.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmIcon((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmName((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIcon(android.arch.lifecycle.MutableLiveData<java.lang.String> VmIcon, int fieldId) {
        // Reacts only to fieldId 0, the whole-value change a LiveData reports; anything else
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmName(android.arch.lifecycle.MutableLiveData<java.lang.String> VmName, int fieldId) {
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
        // Snapshot and clear under the lock, so a change made while the views are written triggers
        // another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.baselib.binding.command.BindingCommand<Object> vmItemClick = null;
        java.lang.String vmNameGetValue = null;
        java.lang.String vmIconGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmIcon = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmName = null;
        com.branoro.bugu.ui.addDevice.list.ItemAddDeviceListVM vm = mVm;

        if ((dirtyFlags & 0xfL) != 0) {


            // itemClick is not LiveData, so it is read only on a new vm (0x4) or a full rebind
            // (0x8).
            if ((dirtyFlags & 0xcL) != 0) {

                    if (vm != null) {
                        // read vm.itemClick
                        vmItemClick = vm.getItemClick();
                    }
            }
            // 0xd is icon 0x1 plus vm 0x4 plus full 0x8, so a change of name alone (0x2) skips
            // this block.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (vm != null) {
                        // read vm.icon
                        vmIcon = vm.getIcon();
                    }
                    // Registers slot 0 on the current vm's icon LiveData, even when it is null, so
                    // updates from a replaced vm stop arriving.
                    updateLiveDataRegistration(0, vmIcon);


                    if (vmIcon != null) {
                        // read vm.icon.getValue()
                        vmIconGetValue = vmIcon.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (vm != null) {
                        // read vm.name
                        vmName = vm.getName();
                    }
                    updateLiveDataRegistration(1, vmName);


                    if (vmName != null) {
                        // read vm.name.getValue()
                        vmNameGetValue = vmName.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView1, vmItemClick, false);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The icon string and the 0 and false arguments go to the image adapter's setImageUri
            // unchanged.
            com.branoro.appbase.binding.viewAdapter.image.ViewAdapter.setImageUri(this.mboundView2, vmIconGetValue, 0, false);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null name, from no vm or no value, is passed on to setText.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmNameGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.icon
        flag 1 (0x2L): vm.name
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
