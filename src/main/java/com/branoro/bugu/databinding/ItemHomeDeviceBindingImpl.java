/*
 * Binds one device row of a home list to an ItemHomeDeviceVM. setVm stores the view model and
 * marks it dirty, and changes to its LiveData and to the DeviceInfo arrive through onFieldChange,
 * each setting one bit of mDirtyFlags. executeBindings then reads those bits, pulls the current
 * values from the view model and pushes them into the eleven mapped views. The bits map to sources
 * as 0x1 statusSwitch, 0x2 shadeVisible, 0x4 deviceIcon, 0x8 showUpdate, 0x10 downloadInfo, 0x20
 * mDevice, 0x40 the DeviceInfo held by mDevice, 0x80 the view model itself and 0x100 a full
 * invalidation. The methods read and write mDirtyFlags under synchronized(this), so change
 * notifications can set bits while a binding pass works on its own snapshot.
 */
package com.branoro.bugu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branoro.bugu.R;

/**
 * Keeps a direct reference to each bound view so executeBindings can update it without lookups; of
 * these, only icon is held by the parent class, and the rest stay private here.
 */
public class ItemHomeDeviceBindingImpl extends ItemHomeDeviceBinding  {

    /**
     * The layout has no included layouts and no id-only views, so mapBindings gets null for both
     * lookup tables.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.view.View mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.support.v7.widget.SwitchCompat mboundView8;
    @NonNull
    private final android.widget.RelativeLayout mboundView9;

    /**
     * mapBindings walks the root's view tree and returns an array of 11 views, indexes 0 to 10,
     * which the private constructor casts by position.
     */
    public ItemHomeDeviceBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * The 7 passed to super is the number of local observable slots, ids 0 to 6, that
     * onFieldChange and the update*Registration calls share; bindings[2] becomes the parent's
     * icon.
     */
    private ItemHomeDeviceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
            , (android.widget.ImageView) bindings[2]
            );
        // The casts depend on the layout's view order, so reordering the layout changes which
        // index holds which view; after a view is stored, its layout tag is cleared.
        this.icon.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.support.v7.widget.SwitchCompat) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.RelativeLayout) bindings[9];
        this.mboundView9.setTag(null);
        // setRootTag links the root to this binding, and invalidateAll then schedules a first pass
        // so the views show the view model before any change arrives.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting 0x100 replaces any pending bits, and because every mask in executeBindings
        // includes 0x100, the next pass refreshes every view.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, that is, between a change notification and the
            // executeBindings pass that clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the variable id of vm; any other id leaves the binding untouched and returns
        // false.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.main.home.device.ItemHomeDeviceVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.main.home.device.ItemHomeDeviceVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x80 is in every executeBindings mask, so a new view model refreshes all views
            // and moves the LiveData observers to its fields; notifyPropertyChanged(15) signals
            // that vm changed.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration or updateRegistration in
        // executeBindings, from 0 for statusSwitch to 6 for the device value; any other slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmStatusSwitch((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmShadeVisible((android.arch.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmDeviceIcon((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmShowUpdate((android.arch.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeVmDownloadInfo((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmMDevice((com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.DeviceInfo>) object, fieldId);
            case 6 :
                return onChangeVmMDeviceGetValue((com.branoro.bugu.entity.common.DeviceInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmStatusSwitch(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> VmStatusSwitch, int fieldId) {
        // fieldId 0 means the whole value changed, and only then is bit 0x1 set and true returned
        // so a rebind follows; the other handlers below work the same way with their own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShadeVisible(android.arch.lifecycle.LiveData<java.lang.Integer> VmShadeVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDeviceIcon(android.arch.lifecycle.LiveData<java.lang.String> VmDeviceIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowUpdate(android.arch.lifecycle.LiveData<java.lang.Integer> VmShowUpdate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDownloadInfo(android.arch.lifecycle.LiveData<java.lang.String> VmDownloadInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMDevice(com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.DeviceInfo> VmMDevice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMDeviceGetValue(com.branoro.bugu.entity.common.DeviceInfo VmMDeviceGetValue, int fieldId) {
        // For the DeviceInfo, only fieldId 0 counts; a notification carrying any other fieldId
        // returns false and sets no bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each value starts at a null, 0 or false default, so with a null vm or null LiveData the
        // views receive those defaults.
        java.lang.String vmMDeviceGetStatusStr = null;
        java.lang.Boolean vmStatusSwitchGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> vmStatusSwitch = null;
        int vmMDeviceOnlineStatus = 0;
        int vmMDeviceOnlineStatusTvColorAndroidColorColorM30M4 = 0;
        int vmMDeviceOnlineStatusMboundView5VisibleViewGONE = 0;
        android.arch.lifecycle.LiveData<java.lang.Integer> vmShadeVisible = null;
        com.branoro.bugu.ui.main.home.device.ItemHomeDeviceVM vm = mVm;
        java.lang.Integer showUpdateValue = null;
        int vmMDeviceOnlineStatusMboundView6TvColorAndroidColorColorM30MboundView6TvColorAndroidColorColorLHalf = 0;
        android.arch.lifecycle.LiveData<java.lang.Integer> vmShowUpdate = null;
        java.lang.String deviceIconValue = null;
        android.arch.lifecycle.LiveData<java.lang.String> vmDeviceIcon = null;
        java.lang.String vmMDeviceName = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmDownloadClick = null;
        java.lang.String roomName = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Boolean> vmStatusChange = null;
        int showUpdateValueSafeUnboxShowUpdateValueMboundView3VISIBLEGONE = 0;
        android.arch.lifecycle.LiveData<java.lang.String> vmDownloadInfo = null;
        int shadeVisibleValueSafeUnboxShadeVisibleValue = 0;
        boolean statusSwitchValueSafeUnboxStatusSwitchValue = false;
        java.lang.String downloadInfoValue = null;
        com.branoro.bugu.entity.common.DeviceInfo vmMDeviceGetValue = null;
        com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.DeviceInfo> vmMDevice = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmItemClick = null;
        java.lang.Integer shadeVisibleValue = null;

        // 0x1ff covers bits 0x1 through 0x100, so values are read only when at least one source is
        // dirty.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 joins statusSwitch (0x1) with vm (0x80) and full invalidation (0x100); each
            // block below tests its own source bit plus those two, so a single LiveData change
            // rereads only that source.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (vm != null) {
                        // read vm statusSwitch
                        vmStatusSwitch = vm.getStatusSwitch();
                        // read vm statusChange
                        vmStatusChange = vm.getStatusChange();
                    }
                    // Re-registering slot 0 moves the observer to the current LiveData, or drops
                    // it when vmStatusSwitch is null, so a replaced view model's LiveData no
                    // longer marks this binding dirty.
                    updateLiveDataRegistration(0, vmStatusSwitch);


                    if (vmStatusSwitch != null) {
                        // read vm.statusSwitch.value
                        vmStatusSwitchGetValue = vmStatusSwitch.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(vm.statusSwitch.value)
                    statusSwitchValueSafeUnboxStatusSwitchValue = ViewDataBinding.safeUnbox(vmStatusSwitchGetValue);
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (vm != null) {
                        // read vm shadeVisible
                        vmShadeVisible = vm.getShadeVisible();
                    }
                    updateLiveDataRegistration(1, vmShadeVisible);


                    if (vmShadeVisible != null) {
                        // read vm.shadeVisible.value
                        shadeVisibleValue = vmShadeVisible.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(vm.shadeVisible.value)
                    shadeVisibleValueSafeUnboxShadeVisibleValue = ViewDataBinding.safeUnbox(shadeVisibleValue);
            }
            // The click commands come from plain getters, not LiveData, so they are reread only
            // when vm changes or on full invalidation.
            if ((dirtyFlags & 0x180L) != 0) {

                    if (vm != null) {
                        // read vm downloadClick
                        vmDownloadClick = vm.getDownloadClick();
                        // read vm itemClick
                        vmItemClick = vm.getItemClick();
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (vm != null) {
                        // read vm deviceIcon
                        vmDeviceIcon = vm.getDeviceIcon();
                    }
                    updateLiveDataRegistration(2, vmDeviceIcon);


                    if (vmDeviceIcon != null) {
                        // read vm.deviceIcon.value
                        deviceIconValue = vmDeviceIcon.getValue();
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (vm != null) {
                        // read vm showUpdate
                        vmShowUpdate = vm.getShowUpdate();
                    }
                    updateLiveDataRegistration(3, vmShowUpdate);


                    if (vmShowUpdate != null) {
                        // read vm.showUpdate.value
                        showUpdateValue = vmShowUpdate.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(vm.showUpdate.value)
                    showUpdateValueSafeUnboxShowUpdateValueMboundView3VISIBLEGONE = ViewDataBinding.safeUnbox(showUpdateValue);
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (vm != null) {
                        // read vm downloadInfo
                        vmDownloadInfo = vm.getDownloadInfo();
                    }
                    updateLiveDataRegistration(4, vmDownloadInfo);


                    if (vmDownloadInfo != null) {
                        // read vm.downloadInfo.value
                        downloadInfoValue = vmDownloadInfo.getValue();
                    }
            }
            // 0x1e0 joins mDevice (0x20), its DeviceInfo (0x40), vm and full invalidation, so all
            // device-derived text, colors and visibility are recomputed together.
            if ((dirtyFlags & 0x1e0L) != 0) {

                    if (vm != null) {
                        // read vm mDevice
                        vmMDevice = vm.getMDevice();
                    }
                    updateLiveDataRegistration(5, vmMDevice);


                    if (vmMDevice != null) {
                        // read vm.mDevice.value
                        vmMDeviceGetValue = vmMDevice.getValue();
                    }
                    // Slot 6 observes the DeviceInfo object itself, so a change notified by the
                    // device object lands here as well as a new value in mDevice.
                    updateRegistration(6, vmMDeviceGetValue);


                    if (vmMDeviceGetValue != null) {
                        // read vm.mDevice.value.getStatusStr()
                        vmMDeviceGetStatusStr = vmMDeviceGetValue.getStatusStr();
                        // read vm.mDevice.value.onlineStatus
                        vmMDeviceOnlineStatus = vmMDeviceGetValue.getOnlineStatus();
                        // read vm.mDevice.value.name
                        vmMDeviceName = vmMDeviceGetValue.getName();
                        // read vm.mDevice.value.roomName
                        roomName = vmMDeviceGetValue.getRoomName();
                    }
                    // With a null DeviceInfo, onlineStatus keeps its default of 0, so the row
                    // takes the status-0 styling.
                    boolean vmMDeviceOnlineStatusInt0 = vmMDeviceOnlineStatus == 0;

                // The bits 0x200 through 0x4000 lie outside every mask tested below; they only
                // note which branch of the status-0 test applied.
                if((dirtyFlags & 0x1e0L) != 0) {
                    if(vmMDeviceOnlineStatusInt0) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read vm.mDevice.value.onlineStatus == 0 ? @color/colorTextM30 : @color/colorTextM
                    vmMDeviceOnlineStatusTvColorAndroidColorColorM30M4 = ((vmMDeviceOnlineStatusInt0) ? (getColorFromResource(mboundView4, R.color.colorTextM30)) : (getColorFromResource(mboundView4, R.color.colorTextM)));
                    // read vm.mDevice.value.onlineStatus == 0 ? @color/colorTextM30 : @color/colorTextLHalf
                    vmMDeviceOnlineStatusMboundView6TvColorAndroidColorColorM30MboundView6TvColorAndroidColorColorLHalf = ((vmMDeviceOnlineStatusInt0) ? (getColorFromResource(mboundView6, R.color.colorTextM30)) : (getColorFromResource(mboundView6, R.color.colorTextLHalf)));
                    // read vm.mDevice.value.onlineStatus == 0 ? View.GONE : View.VISIBLE
                    vmMDeviceOnlineStatusMboundView5VisibleViewGONE = ((vmMDeviceOnlineStatusInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }

        // Each view update reuses the mask of its reading step, so a view is touched only when one
        // of its sources, vm or a full invalidation is dirty.
        if ((dirtyFlags & 0x184L) != 0) {

                // deviceIconValue is null here when vm, the LiveData or its value is null; the
                // last two arguments are fixed.
                com.branoro.appbase.binding.viewAdapter.image.ViewAdapter.setImageUri(this.icon, deviceIconValue, 0, false);
        }
        if ((dirtyFlags & 0x180L) != 0) {

                // The row layout at view 1 runs itemClick, while both view 3 and view 9 run
                // downloadClick.
                com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView1, vmItemClick, false);
                com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView3, vmDownloadClick, false);
                com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView9, vmDownloadClick, false);
        }
        if ((dirtyFlags & 0x190L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, downloadInfoValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {

                this.mboundView3.setVisibility(showUpdateValueSafeUnboxShowUpdateValueMboundView3VISIBLEGONE);
        }
        if ((dirtyFlags & 0x1e0L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmMDeviceName);
                this.mboundView4.setTextColor(vmMDeviceOnlineStatusTvColorAndroidColorColorM30M4);
                this.mboundView5.setVisibility(vmMDeviceOnlineStatusMboundView5VisibleViewGONE);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, vmMDeviceGetStatusStr);
                this.mboundView6.setTextColor(vmMDeviceOnlineStatusMboundView6TvColorAndroidColorColorM30MboundView6TvColorAndroidColorColorLHalf);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, roomName);
        }
        if ((dirtyFlags & 0x181L) != 0) {

                // The unboxed switch state and the statusChange command are passed together, and
                // both are reread under mask 0x181.
                com.branoro.appbase.binding.viewAdapter.SwitchCompat.ViewAdapter.setSwitchState(this.mboundView8, statusSwitchValueSafeUnboxStatusSwitchValue, vmStatusChange);
        }
        if ((dirtyFlags & 0x182L) != 0) {

                // The shadeVisible Integer goes directly to setVisibility, like showUpdate for
                // view 3.
                this.mboundView9.setVisibility(shadeVisibleValueSafeUnboxShadeVisibleValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
