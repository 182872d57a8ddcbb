/*
 * Binds a room row to an ItemHomeInfoVM. The room's name from the MRoomInfo LiveData goes into the
 * first text view, the device count plus a unit string into the second, and the room click command
 * onto the row root. Three sources are observed: the RoomInfo object held by MRoomInfo, the
 * MRoomInfo LiveData itself and roomDeviceQty. Each of their changes, like setVm, ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings takes and clears the bits under the lock and
 * recomputes only the parts whose masks match.
 */
package com.branoro.bugu.databinding;

import android.arch.lifecycle.LiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branoro.appbase.binding.viewAdapter.view.ViewAdapter;
import com.branoro.baselib.binding.command.BindingCommand;
import com.branoro.bugu.R;
import com.branoro.bugu.entity.common.RoomInfo;
import com.branoro.bugu.ui.mine.home.info.ItemHomeInfoVM;
import com.branoro.bugu.utils.PojoMutableLiveData;

public class ItemHomeRoomBindingImpl extends ItemHomeRoomBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no id-only views, so the bindings array holds only the three bound views.
        sViewsWithIds = null;
    }
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public ItemHomeRoomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root layout at 0 and the two text views at 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemHomeRoomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 observable slots match the registrations in executeBindings: 0 is the RoomInfo
        // value, 1 is the MRoomInfo LiveData and 2 is roomDeviceQty.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask used in executeBindings (0x18, 0x1b, 0x1c), so the next
                // pass recomputes all three views.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 15 is accepted; any other id returns false and changes nothing.
        if (15 == variableId) {
            setVm((ItemHomeInfoVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable ItemHomeInfoVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 3 (0x8) is in every mask, so a new view model re-reads the room, the count and
            // the click command.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow executeBindings: 0 is the RoomInfo registered with updateRegistration, 1 is
        // the MRoomInfo LiveData and 2 is roomDeviceQty.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMRoomInfoGetValue((com.branoro.bugu.entity.common.RoomInfo) object, fieldId);
            case 1 :
                return onChangeVmMRoomInfo((com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.RoomInfo>) object, fieldId);
            case 2 :
                return onChangeVmRoomDeviceQty((android.arch.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMRoomInfoGetValue(com.branoro.bugu.entity.common.RoomInfo vmMRoomInfoGetValue, int fieldId) {
        switch (fieldId) {
            // A change reported by the RoomInfo object itself sets flag 0. Mask 0x1b includes it,
            // so the name is read again even when the LiveData still holds the same object.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmMRoomInfo(PojoMutableLiveData<RoomInfo> VmMRoomInfo, int fieldId) {
        switch (fieldId) {
            // Flag 1 also falls under mask 0x1b, so a new RoomInfo in the LiveData re-reads the
            // name and re-registers slot 0 on that new object.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmRoomDeviceQty(LiveData<Integer> VmRoomDeviceQty, int fieldId) {
        switch (fieldId) {
            // Flag 2 matches only mask 0x1c, so a new count rebuilds just the device text.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under one lock keeps changes made during this pass for
            // the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String roomDeviceQtyJavaLangString = null;
        com.branoro.bugu.ui.mine.home.info.ItemHomeInfoVM vm = mVm;
        com.branoro.bugu.entity.common.RoomInfo vmMRoomInfoGetValue = null;
        java.lang.String vmMRoomInfoName = null;
        com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.RoomInfo> vmMRoomInfo = null;
        int roomDeviceQty = 0;
        java.lang.StringBuilder roomDeviceQtyJavaLangStringViewRootResourcesGetStringR_stringUnit_deviceToStringBuilder = null;
        java.lang.String roomDeviceQtyText = null;
        BindingCommand<Object> vmRoomClick = null;
        android.arch.lifecycle.LiveData<java.lang.Integer> vmRoomDeviceQty = null;
        android.content.res.Resources viewRootResources = null;
        java.lang.String viewRootResourcesGetStringR_stringUnit_device = null;
        java.lang.Integer vmRoomDeviceQtyGetValue = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x1b is flags 0, 1, 3 and 4: the room object, its LiveData, the view model or full
            // invalidation.
            if ((dirtyFlags & 0x1bL) != 0) {

                    if (vm != null) {
                        // read Vm.MRoomInfo
                        vmMRoomInfo = vm.getMRoomInfo();
                    }
                    updateLiveDataRegistration(1, vmMRoomInfo);


                    if (vmMRoomInfo != null) {
                        // read Vm.MRoomInfo.getValue()
                        vmMRoomInfoGetValue = vmMRoomInfo.getValue();
                    }


                    // Slot 0 is pointed at the RoomInfo the LiveData holds now, possibly null, so
                    // that object's own change events reach onFieldChange.
                    updateRegistration(0, vmMRoomInfoGetValue);


                    // With no view model, no LiveData or no value, the name stays null.
                    if (vmMRoomInfoGetValue != null) {
                        // read Vm.MRoomInfo.getValue().name
                        vmMRoomInfoName = vmMRoomInfoGetValue.getName();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (vm != null) {
                        // read Vm.roomDeviceQty
                        vmRoomDeviceQty = vm.getRoomDeviceQty();
                    }
                    updateLiveDataRegistration(2, vmRoomDeviceQty);


                    // A null Integer is unboxed to 0 below, so a missing count is still shown as 0
                    // followed by the unit.
                    if (vmRoomDeviceQty != null) {
                        // read Vm.roomDeviceQty.getValue()
                        vmRoomDeviceQtyGetValue = vmRoomDeviceQty.getValue();
                    }
                    // read safeUnbox(Vm.roomDeviceQty.getValue())
                    roomDeviceQty = ViewDataBinding.safeUnbox(vmRoomDeviceQtyGetValue);


                    // read String.valueOf(safeUnbox(Vm.roomDeviceQty.getValue()))
                    roomDeviceQtyJavaLangString = java.lang.String.valueOf(roomDeviceQty);


                    // read @string/unit_device
                    viewRootResources = mboundView2.getResources();
                    // The unit string is read from the count view's own resources and appended
                    // with no separator. For example, a count of 3 yields "3" directly followed by
                    // the unit text.
                    viewRootResourcesGetStringR_stringUnit_device = viewRootResources.getString(R.string.unit_device);
                    // read (String.valueOf(safeUnbox(Vm.roomDeviceQty.getValue()))) + (@string/unit_device)
                    roomDeviceQtyJavaLangStringViewRootResourcesGetStringR_stringUnit_deviceToStringBuilder = new StringBuilder();
                    roomDeviceQtyJavaLangStringViewRootResourcesGetStringR_stringUnit_deviceToStringBuilder.append(roomDeviceQtyJavaLangString);
                    roomDeviceQtyJavaLangStringViewRootResourcesGetStringR_stringUnit_deviceToStringBuilder.append(viewRootResourcesGetStringR_stringUnit_device);
                    roomDeviceQtyText = roomDeviceQtyJavaLangStringViewRootResourcesGetStringR_stringUnit_deviceToStringBuilder.toString();
            }
            // The click command depends only on the view model and full invalidation (0x18).
            if ((dirtyFlags & 0x18L) != 0) {

                    if (vm != null) {
                        // read Vm.roomClick
                        vmRoomClick = vm.getRoomClick();
                    }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The command is attached to the root layout, so the whole row responds. When there is
            // no view model a null command is still passed.
            ViewAdapter.onClickCommand(this.mboundView0, vmRoomClick, false);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            // A null name is passed to the adapter as null.
            TextViewBindingAdapter.setText(this.mboundView1, vmMRoomInfoName);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, roomDeviceQtyText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Vm.MRoomInfo.getValue()
        flag 1 (0x2L): Vm.MRoomInfo
        flag 2 (0x4L): Vm.roomDeviceQty
        flag 3 (0x8L): Vm
        flag 4 (0x10L): null
    flag mapping end*/
}
