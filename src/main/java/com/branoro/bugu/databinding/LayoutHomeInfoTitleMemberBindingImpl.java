/*
 * Binds a RelativeLayout row holding one TextView to an ItemHomeInfoVM. The text view's visibility
 * follows the VM's isOwnHome LiveData, and its click follows the VM's invite command. setVm (bit
 * 0x2), isOwnHome changes through onFieldChange (bit 0x1) and invalidateAll (bit 0x4) mark
 * mDirtyFlags and request a rebind. executeBindings then snapshots and clears the flags under the
 * lock and updates visibility, the click handler or both, depending on which masks the bits hit.
 */
package com.branoro.bugu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class LayoutHomeInfoTitleMemberBindingImpl extends LayoutHomeInfoTitleMemberBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null, so mapBindings gets no included layouts and no id-only views to collect.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public LayoutHomeInfoTitleMemberBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a 2-slot array: the root at index 0 and the text view at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutHomeInfoTitleMemberBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local observable field, id 0, which is the isOwnHome LiveData.
        super(bindingComponent, root, 1);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs after both view fields are assigned, so the first pass sets both visibility and
        // click.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced with 0x4, which lies inside both masks 0x6 and 0x7, so a
                // full rebind follows.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock matches the writers in setVm, onFieldChange and invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 15 is accepted, and it goes to setVm. Other ids return false and change nothing.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.mine.home.info.ItemHomeInfoVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.mine.home.info.ItemHomeInfoVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 falls inside both masks, so a new VM refreshes visibility and the click
            // command.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 (isOwnHome) is registered, so every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsOwnHome((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsOwnHome(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> VmIsOwnHome, int fieldId) {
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

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags in one locked step keeps a change that arrives mid-bind
        // for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean vmIsOwnHomeGetValue = null;
        int vmIsOwnHomeVmInviteVisibing = 0;
        com.branoro.bugu.ui.mine.home.info.ItemHomeInfoVM vm = mVm;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmIsOwnHomeGetValue = false;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmInviteClickCommand = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> vmIsOwnHome = null;

        // The mask 0x7 covers isOwnHome, vm and full invalidation. Any of these re-reads
        // isOwnHome.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.isOwnHome
                    vmIsOwnHome = vm.isOwnHome();
                }
                // This is called even with null, so a new or cleared VM moves the observer off the
                // old LiveData.
                updateLiveDataRegistration(0, vmIsOwnHome);


                if (vmIsOwnHome != null) {
                    // read vm.isOwnHome.getValue()
                    vmIsOwnHomeGetValue = vmIsOwnHome.getValue();
                }


                // read android.databinding.ViewDataBinding.safeUnbox(vm.isOwnHome.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmIsOwnHomeGetValue = android.databinding.ViewDataBinding.safeUnbox(vmIsOwnHomeGetValue);
            // A true value sets 0x10 and a false value sets 0x8, both in the local copy only.
            // These bits record which branch of the visibility choice ran.
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxVmIsOwnHomeGetValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read android.databinding.ViewDataBinding.safeUnbox(vm.isOwnHome.getValue()) ? View.VISIBLE : View.GONE
                vmIsOwnHomeVmInviteVisibing = (androidxDatabindingViewDataBindingSafeUnboxVmIsOwnHomeGetValue) ? android.view.View.VISIBLE : android.view.View.GONE;
                // The invite command is read only for a VM change or full invalidation. For
                // example, an isOwnHome-only change (0x1) gives 0x1 & 0x6 = 0, so the command
                // stays null and the click is not rebound below.
                if ((dirtyFlags & 0x6L) != 0 && vm != null) {
                    // read vm.inviteClick
                    vmInviteClickCommand = vm.getInviteClick();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The same TextView receives the click handler and, below, the visibility.
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView1, vmInviteClickCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null VM, LiveData or value unboxes to false, so the view is GONE.
            this.mboundView1.setVisibility(vmIsOwnHomeVmInviteVisibing);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isOwnHome
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
        flag 3 (0x8L): android.databinding.ViewDataBinding.safeUnbox(vm.isOwnHome.getValue()) ? View.VISIBLE : View.GONE
        flag 4 (0x10L): android.databinding.ViewDataBinding.safeUnbox(vm.isOwnHome.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
