/*
 * Binds one room entry layout (a LinearLayout holding a TextView) to an ItemRoomStretchVM. The
 * text shows the room name read from the vm's room LiveData, the text colour switches on the vm's
 * selected LiveData, and a tap on the root runs the vm's item click command. Setters and change
 * callbacks only OR bits into mDirtyFlags and request a rebind; executeBindings later takes those
 * bits, reads the vm, and updates just the views whose masks overlap them. Bit 0x1 marks the room
 * value, 0x2 the room LiveData, 0x4 the selected LiveData, 0x8 a new vm and 0x10 a full
 * invalidate.
 */
package com.branoro.bugu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.bugu.R;

public class ItemRoomStretchBindingImpl extends ItemRoomStretchBinding  {

    /**
     * Both lookup tables are null, so mapBindings receives no included-layout or id-view tables.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ItemRoomStretchBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 2 bound views into an array indexed as the private constructor
        // reads them: 0 is the root layout, 1 the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemRoomStretchBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local observable slots match the three onFieldChange cases: 0 the room value, 1
        // the room LiveData, 2 the selected LiveData.
        super(bindingComponent, root, 3
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x10, so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 overlaps all three view masks (0x1b, 0x18, 0x1c), so every binding reruns;
                // assigning instead of OR-ing drops pending bits because this one covers them all.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit set, including the all-ones start value, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 15 is accepted and routed to setVm; any other id returns false and leaves the vm
        // untouched.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.main.home.roomStretch.ItemRoomStretchVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.main.home.roomStretch.ItemRoomStretchVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 is in every view mask, so a new vm, or null, refreshes text, colour and
            // click handler on the next pass.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration or updateLiveDataRegistration in
        // executeBindings; an unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMRoomInfoGetValue((com.branoro.bugu.entity.common.RoomInfo) object, fieldId);
            case 1 :
                return onChangeVmMRoomInfo((com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.RoomInfo>) object, fieldId);
            case 2 :
                return onChangeVmIsSelected((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMRoomInfoGetValue(com.branoro.bugu.entity.common.RoomInfo VmMRoomInfoGetValue, int fieldId) {
        // Only field id 0 counts as a change here; any other id returns false and sets no bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMRoomInfo(com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.RoomInfo> VmMRoomInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsSelected(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> VmIsSelected, int fieldId) {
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
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change arriving while views are
            // being updated sets fresh bits for a later pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmMRoomInfoName = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmItemClick = null;
        com.branoro.bugu.entity.common.RoomInfo vmMRoomInfoGetValue = null;
        com.branoro.bugu.ui.main.home.roomStretch.ItemRoomStretchVM vm = mVm;
        java.lang.Boolean vmIsSelectedGetValue = null;
        com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.RoomInfo> vmMRoomInfo = null;
        int vmIsSelectedMboundView1AndroidColorColorPrimaryMboundView1AndroidColorColorTextLHalf = 0;
        boolean androidDatabindingViewDataBindingSafeUnboxVmIsSelectedGetValue = false;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> vmIsSelected = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x1b covers invalidate, new vm, room LiveData and room value, which are all the
            // inputs of the name text.
            if ((dirtyFlags & 0x1bL) != 0) {

                if (vm != null) {
                    // read vm.mRoomInfo
                    vmMRoomInfo = vm.getMRoomInfo();
                }
                // Re-registers slot 1 on the current room LiveData, which is null when vm is null,
                // so its later changes come back as local field 1.
                updateLiveDataRegistration(1, vmMRoomInfo);


                if (vmMRoomInfo != null) {
                    // read vm.mRoomInfo.getValue()
                    vmMRoomInfoGetValue = vmMRoomInfo.getValue();
                }
                // The room object itself is watched in slot 0, so a change it reports with field
                // id 0 sets bit 0x1 and the name is read again.
                updateRegistration(0, vmMRoomInfoGetValue);


                if (vmMRoomInfoGetValue != null) {
                    // read vm.mRoomInfo.getValue().name
                    vmMRoomInfoName = vmMRoomInfoGetValue.getName();
                }
            }
            if ((dirtyFlags & 0x18L) != 0) {

                    if (vm != null) {
                        // read vm.itemClick
                        vmItemClick = vm.getItemClick();
                    }
            }
            // Worked case: if only the selected LiveData fires, flags are 0x4; 0x4 & 0x1b and 0x4
            // & 0x18 are both 0, so text and click are skipped and only this colour block runs.
            if ((dirtyFlags & 0x1cL) != 0) {



                        if (vm != null) {
                            // read vm.isSelected
                            vmIsSelected = vm.isSelected();
                        }
                    updateLiveDataRegistration(2, vmIsSelected);


                        if (vmIsSelected != null) {
                            vmIsSelectedGetValue = vmIsSelected.getValue();
                        }

                        // A null vm, null LiveData or null value unboxes to false, giving the
                        // unselected colour.
                        androidDatabindingViewDataBindingSafeUnboxVmIsSelectedGetValue = android.databinding.ViewDataBinding.safeUnbox(vmIsSelectedGetValue);
                    if((dirtyFlags & 0x1cL) != 0) {
                        if(androidDatabindingViewDataBindingSafeUnboxVmIsSelectedGetValue) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }


                        // The colour ints are resolved from resources against the TextView each
                        // time this block runs.
                        vmIsSelectedMboundView1AndroidColorColorPrimaryMboundView1AndroidColorColorTextLHalf = androidDatabindingViewDataBindingSafeUnboxVmIsSelectedGetValue ? getColorFromResource(mboundView1, R.color.colorPrimary) : getColorFromResource(mboundView1, R.color.colorTextLHalf);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

            // The command is set again whenever the vm changes, and it is null when there is no
            // vm.
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView0, vmItemClick, false);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.mboundView1.setTextColor(vmIsSelectedMboundView1AndroidColorColorPrimaryMboundView1AndroidColorColorTextLHalf);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            // A null name (no vm, no LiveData or no room) is passed through as the text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmMRoomInfoName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
