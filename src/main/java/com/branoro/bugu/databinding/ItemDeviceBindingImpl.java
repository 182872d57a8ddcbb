/*
 * Keeps one device list row in step with an ItemDeviceVM: an icon, the device name, the room name,
 * and click commands on the row and on the delete area. Calling setVm, or a change in one of the
 * observed sources, sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits and refreshes only the views whose inputs changed. Three sources are
 * observed: the mDevice LiveData, the icon LiveData and the DeviceInfo held inside mDevice. They
 * are re-registered on each pass, so a replaced view model or value moves the listeners with it.
 * All flag access is synchronized on this instance.
 */
package com.branoro.bugu.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.mine.device.list.ItemDeviceVM;

public class ItemDeviceBindingImpl extends com.branoro.bugu.databinding.ItemDeviceBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // rowBG has an id but no bound expression; it takes slot 6 of the 7-entry array that
        // mapBindings fills, and the constructor hands that slot to the base class as a
        // LinearLayout.
        sViewsWithIds.put(R.id.rowBG, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;
    // enable flag for auto invalidate dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemDeviceBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemDeviceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed sources, matching slots 0, 1 and 2 used by onFieldChange
        // and executeBindings.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.iv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.rowFG.setTag(null);
        this.swipeDelete.setTag(null);
        this.tvRoom.setTag(null);
        setRootTag(root);
        // The first rebind therefore fills every view, whatever flags were set before.
        invalidateAll();
    }

    /**
     * Dirty bits are 0x1 for the mDevice LiveData, 0x2 for the icon LiveData, 0x4 for the
     * DeviceInfo value, 0x8 for a new view model and 0x10 for full invalidation. Assigning 0x10
     * instead of OR-ing it is enough, because every mask in executeBindings includes 0x10.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Only variable id 15 is accepted, the same id setVm notifies with. Any other id returns false
     * and changes nothing, and a value of another type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setVm((ItemDeviceVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x8 is part of every view group's mask, so a new view model, or null, refreshes all
     * views and re-registers every source on the next pass.
     */
    @Override
    public void setVm(@Nullable ItemDeviceVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration or updateRegistration.
     * Returning true reports that a rebind is needed, and unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        // Only field id 0 sets the bit; any other field id returns false and leaves the flags as
        // they were.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmIcon(android.arch.lifecycle.LiveData<java.lang.String> VmIcon, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmMDeviceGetValue(com.branoro.bugu.entity.common.DeviceInfo VmMDeviceGetValue, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Example: the icon LiveData emits, so flags are 0x2. Then 0x2 & 0x1a is nonzero, so the icon
     * is read and applied, while 0x2 & 0x1d and 0x2 & 0x18 are zero, so the texts and click
     * commands are skipped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a change that arrives during this pass
            // sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String VmIconGetValue = null;
        android.arch.lifecycle.LiveData<java.lang.String> VmIcon = null;
        java.lang.String VmMDeviceName = null;
        com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.DeviceInfo> VmMDevice = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> VmDeleteClick = null;
        com.branoro.bugu.ui.mine.device.list.ItemDeviceVM Vm = mVm;
        com.branoro.bugu.entity.common.DeviceInfo VmMDeviceGetValue = null;
        java.lang.String VmMDeviceRoomName = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> VmItemClick = null;

        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x18L) != 0) {
                if (Vm != null) {
                    // read Vm.deleteClick
                    VmDeleteClick = Vm.getDeleteClick();
                    // read Vm.itemClick
                    VmItemClick = Vm.getItemClick();
                }
            }
            if ((dirtyFlags & 0x1dL) != 0) {
                if (Vm != null) {
                    // read Vm.mDevice
                    VmMDevice = Vm.getMDevice();
                }
                // With a null Vm this passes null, which clears the slot's earlier registration;
                // name and room then stay null and both texts are cleared.
                updateLiveDataRegistration(0, VmMDevice);

                if (VmMDevice != null) {
                    // read Vm.mDevice.getValue()
                    VmMDeviceGetValue = VmMDevice.getValue();
                }
                // Observing the DeviceInfo as well as its holder means a new value (0x1) and a
                // change inside the same value (0x4) both reach this branch.
                updateRegistration(2, VmMDeviceGetValue);

                if (VmMDeviceGetValue != null) {
                    // read Vm.mDevice.getValue().name
                    VmMDeviceName = VmMDeviceGetValue.getName();
                    // read Vm.mDevice.getValue().roomName
                    VmMDeviceRoomName = VmMDeviceGetValue.getRoomName();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (Vm != null) {
                    // read Vm.getIcon
                    VmIcon = Vm.getIcon();
                }
                updateLiveDataRegistration(1, VmIcon);

                if (VmIcon != null) {
                    // read Vm.getIcon.getValue()
                    VmIconGetValue = VmIcon.getValue();
                }
            }
        }
        // Each write uses the same mask as its read above, so a view is only set when its value
        // was read in this pass.
        if ((dirtyFlags & 0x1aL) != 0) {
            com.branoro.appbase.binding.viewAdapter.image.ViewAdapter.setImageUri(this.iv, VmIconGetValue, 0, false);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, VmMDeviceName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRoom, VmMDeviceRoomName);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The click commands depend only on the view model bits (0x18), so LiveData changes
            // never rebind them.
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.rowFG, VmItemClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.swipeDelete, VmDeleteClick, false);
        }
    }
}
