/*
 * Binds one member row to an ItemHomeInfoVM. The member's name and mobile go into two text views,
 * the owner flag picks one of two mipmap icons for the image view, and the delete command becomes
 * the click handler of the swipe delete view. Setting the view model, or a change in any of its
 * three observed LiveData fields, ORs a bit into mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits under the lock and refreshes only the views
 * whose masks match.
 */
package com.branoro.bugu.databinding;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branoro.appbase.binding.viewAdapter.image.ViewAdapter;
import com.branoro.baselib.binding.command.BindingCommand;
import com.branoro.bugu.R;
import com.branoro.bugu.ui.mine.home.info.ItemHomeInfoVM;

public class ItemHomeMemberBindingImpl extends ItemHomeMemberBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have an id but no expression get fixed slots in the bindings array: rowBG at
        // index 5 and rowFG at index 6, after the bound views at 0 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rowBG, 5);
        sViewsWithIds.put(R.id.rowFG, 6);
    }
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;

    public ItemHomeMemberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a seven-slot array from the root. Slots 5 and 6 come from
        // sViewsWithIds and the rest from the bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemHomeMemberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of local observable slots (isOwner, memberMobile and memberName,
        // numbered 0 to 2 in onFieldChange). The casts fix which array slot becomes each of the
        // four views the base class holds.
        super(bindingComponent, root, 3
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[5]
            , (RelativeLayout) bindings[6]
            , (RelativeLayout) bindings[1]
            );
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.iv.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.swipeDelete.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view, even before a view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is flag 4, and every mask tested in executeBindings (0x18, 0x19, 0x1a,
                // 0x1c) contains it, so every branch runs on the next pass. Assigning instead of
                // OR-ing drops any older bits.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while any change bit is waiting, until executeBindings resets mDirtyFlags
            // to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 15 is accepted. Any other id leaves the binding unchanged and returns
        // false, so the caller can tell the variable does not belong to this layout.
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
            // Flag 3 (0x8) is part of every mask in executeBindings, so a new view model re-reads
            // all three LiveData fields and the delete command.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 is
        // isOwner, 1 is memberMobile and 2 is memberName. Returning true asks the base class to
        // rebind; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsOwner((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeVmMemberMobile((MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmMemberName((LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsOwner(MutableLiveData<Boolean> VmIsOwner, int fieldId) {
        switch (fieldId) {
            // Only field id 0 counts as a change. It sets flag 0, and that flag appears only in
            // mask 0x19, so just the owner icon is recomputed.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmMemberMobile(MutableLiveData<String> VmMemberMobile, int fieldId) {
        switch (fieldId) {
            // Flag 1 matches only mask 0x1a, so a new mobile value refreshes just the mobile text.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmMemberName(LiveData<String> VmMemberName, int fieldId) {
        switch (fieldId) {
            // Flag 2 matches only mask 0x1c, so a new name refreshes just the name text.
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
            // Copying and clearing in one locked step means a change arriving during this pass
            // sets fresh bits for another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmMemberNameGetValue = null;
        java.lang.String vmMemberMobileGetValue = null;
        com.branoro.bugu.ui.mine.home.info.ItemHomeInfoVM vm = mVm;
        int vmIsOwnerMipmap = 0;
        java.lang.Boolean vmIsOwnerGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmMemberMobile = null;
        BindingCommand<Object> vmDeleteMemberClick = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> vmIsOwner = null;
        android.arch.lifecycle.LiveData<java.lang.String> vmMemberName = null;
        boolean vmIsOwnerBoolean = false;

        // 0x1f covers flags 0 to 4. Flags 5 and 6 are only ever set on the local copy further
        // down.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x18 is the view model flag plus full invalidation; the delete command is not tied
            // to any LiveData.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (vm != null) {
                        // read Vm.deleteMemberClick
                        vmDeleteMemberClick = vm.getDeleteMemberClick();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (vm != null) {
                        // read Vm.isOwner
                        vmIsOwner = vm.isOwner();
                    }
                    // Points slot 0 at the current isOwner LiveData, or at none when there is no
                    // view model, so later owner changes reach onFieldChange.
                    updateLiveDataRegistration(0, vmIsOwner);


                    if (vmIsOwner != null) {
                        // read Vm.isOwner.getValue()
                        vmIsOwnerGetValue = vmIsOwner.getValue();
                    }
                    // safeUnbox turns a null Boolean into false. With no view model or no value,
                    // the member icon is shown, not the master icon.
                    vmIsOwnerBoolean = ViewDataBinding.safeUnbox(vmIsOwnerGetValue);
                // Flags 5 and 6 record which branch of the icon choice was taken, on the local
                // copy only.
                if((dirtyFlags & 0x19L) != 0) {
                    if(vmIsOwnerBoolean) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read Vm.isOwner ? @mipmap/setting_myhome_detailed_master : @mipmap/setting_myhome_detailed_master_member
                    vmIsOwnerMipmap = ((vmIsOwnerBoolean) ? (R.mipmap.setting_myhome_detailed_master) : (R.mipmap.setting_myhome_detailed_master_member));
            }
            // 0x1a is flag 1 plus the view model and full invalidation flags.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (vm != null) {
                        // read Vm.memberMobile
                        vmMemberMobile = vm.getMemberMobile();
                    }
                    updateLiveDataRegistration(1, vmMemberMobile);


                    if (vmMemberMobile != null) {
                        // read Vm.memberMobile.getValue()
                        vmMemberMobileGetValue = vmMemberMobile.getValue();
                    }
            }
            // 0x1c is flag 2 plus the view model and full invalidation flags.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (vm != null) {
                        // read Vm.memberName
                        vmMemberName = vm.getMemberName();
                    }
                    updateLiveDataRegistration(2, vmMemberName);


                    if (vmMemberName != null) {
                        // read Vm.memberName.getValue()
                        vmMemberNameGetValue = vmMemberName.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Hands the image adapter a null URI together with the chosen mipmap id.
            ViewAdapter.setImageUri(this.iv, (java.lang.String) null, vmIsOwnerMipmap, false);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // A null name, from no view model or no value, is passed to the adapter as null.
            TextViewBindingAdapter.setText(this.mboundView3, vmMemberNameGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, vmMemberMobileGetValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // When there is no view model the command is null, and that null is still passed to
            // the click adapter.
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.swipeDelete, vmDeleteMemberClick, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Vm.isOwner
        flag 1 (0x2L): Vm.memberMobile
        flag 2 (0x4L): Vm.memberName
        flag 3 (0x8L): Vm
        flag 4 (0x10L): null
        flag 5 (0x20L): Vm.isOwner ? @mipmap/setting_myhome_detailed_master : @mipmap/setting_myhome_detailed_master_member
        flag 6 (0x40L): Vm.isOwner ? @mipmap/setting_myhome_detailed_master : @mipmap/setting_myhome_detailed_master_member
    flag mapping end*/
}
