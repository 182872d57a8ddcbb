/*
 * Binds a room-device row to an ItemRoomDeviceVM. The icon LiveData drives the image in iv, the
 * device's name and home name fill two text views, and the vm's item click command is placed on
 * the whole row. setVm and three observed sources OR bits into mDirtyFlags. executeBindings takes
 * and clears those bits, re-reads only the properties they cover, re-registers observers and
 * writes the views. The constructor's invalidateAll sets the full-refresh bit 0x10 for the first
 * pass.
 */
package com.branoro.bugu.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemRoomDeviceBindingImpl extends ItemRoomDeviceBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are found by id alone, so the four binding slots hold only views that carry
        // bindings.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemRoomDeviceBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemRoomDeviceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to bits: 0 vm.mDevice → 0x1, 1 vm.icon → 0x2, 2 the DeviceInfo value → 0x4, as
        // onFieldChange shows.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[1]
            );
        this.iv.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone triggers every section, since each mask in executeBindings (0x1d,
                // 0x1a, 0x18) contains it.
                mDirtyFlags = 0x10L;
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
        // Only id 15 is taken; other ids return false and leave mVm unchanged.
        boolean variableSet = true;
        // 15 is the variable id of vm
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.mine.home.roomInfo.ItemRoomDeviceVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.branoro.bugu.ui.mine.home.roomInfo.ItemRoomDeviceVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 is in all three masks, so a new vm re-reads every property and moves each
            // observer to the new vm's LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true marks the binding dirty. In each handler only fieldId 0 sets a bit; other
        // ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMDevice((com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.DeviceInfo>) object, fieldId);
            case 1 :
                return onChangeVmIcon((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmMDeviceGetValue((com.branoro.bugu.entity.common.DeviceInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMDevice(com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.DeviceInfo> VmMDevice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIcon(android.arch.lifecycle.LiveData<java.lang.String> VmIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * The DeviceInfo object is observed on its own, so a change it signals refreshes both texts
     * even while the LiveData keeps the same instance.
     */
    private boolean onChangeVmMDeviceGetValue(com.branoro.bugu.entity.common.DeviceInfo VmMDeviceGetValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes during the pass set fresh bits for another
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmMDeviceName = null;
        com.branoro.bugu.ui.mine.home.roomInfo.ItemRoomDeviceVM vm = mVm;
        com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.DeviceInfo> vmMDevice = null;
        java.lang.String vmMDeviceGetValueHomeName = null;
        com.branoro.bugu.entity.common.DeviceInfo vmMDeviceGetValue = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmItemClick = null;
        java.lang.String vmIconGetValue = null;
        android.arch.lifecycle.LiveData<java.lang.String> vmIcon = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x1d = mDevice (0x1) | its value (0x4) | vm (0x8) | full (0x10); an icon change
            // (0x2) skips this section.
            if ((dirtyFlags & 0x1dL) != 0) {

                    if (vm != null) {
                        // read vm.mDevice
                        vmMDevice = vm.getMDevice();
                    }
                    updateLiveDataRegistration(0, vmMDevice);


                    if (vmMDevice != null) {
                        // read vm.mDevice.getValue()
                        vmMDeviceGetValue = vmMDevice.getValue();
                    }
                    updateRegistration(2, vmMDeviceGetValue);


                    // A null at any step leaves both name and homeName null, and those nulls are
                    // passed to the text views.
                    if (vmMDeviceGetValue != null) {
                        // read vm.mDevice.getValue().name
                        vmMDeviceName = vmMDeviceGetValue.getName();
                        // read vm.mDevice.getValue().homeName
                        vmMDeviceGetValueHomeName = vmMDeviceGetValue.getHomeName();
                    }
            }
            if ((dirtyFlags & 0x18L) != 0) {


                    if (vm != null) {
                        // read vm.itemClick
                        vmItemClick = vm.getItemClick();
                    }
            }
            // 0x1a = icon (0x2) | vm (0x8) | full (0x10).
            if ((dirtyFlags & 0x1aL) != 0) {



                    if (vm != null) {
                        // read vm.icon
                        vmIcon = vm.getIcon();
                    }
                    updateLiveDataRegistration(1, vmIcon);


                    if (vmIcon != null) {
                        // read vm.icon.getValue()
                        vmIconGetValue = vmIcon.getValue();
                    }
            }
        }
        // Example: icon posts a new value and slot 1 sets 0x2. 0x2 & 0x1a is non-zero, but 0x2 &
        // 0x18 and 0x2 & 0x1d are zero, so only the image is reloaded.
        if ((dirtyFlags & 0x1aL) != 0) {

            com.branoro.appbase.binding.viewAdapter.image.ViewAdapter.setImageUri(this.iv, vmIconGetValue, 0, false);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The command goes on the root layout, so a tap anywhere in the row runs it; it is
            // null when vm is null.
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView0, vmItemClick, false);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmMDeviceName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmMDeviceGetValueHomeName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.mDevice
        flag 1 (0x2L): vm.icon
        flag 2 (0x4L): vm.mDevice.getValue()
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
