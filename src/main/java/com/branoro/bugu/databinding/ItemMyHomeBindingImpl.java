/*
 * Binds one row of the my-home list to an ItemMyHomeVM: the name text, which of the swipe delete
 * and exit buttons is shown, and three click commands. A new vm, or a change from one of three
 * observed sources, ORs a bit into mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits and re-reads only the parts they cover. It then re-registers observers on
 * the current LiveData and HomeInfo objects and writes the results to the views. The constructor's
 * invalidateAll sets the full-refresh bit 0x10, so the first pass binds everything.
 */
package com.branoro.bugu.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.bugu.R;

public class ItemMyHomeBindingImpl extends ItemMyHomeBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. rowBG has an id but no binding expression, so it is
        // listed here to be found by id and put in slot 5 of the bindings array.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rowBG, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;

    /**
     * mapBindings walks the inflated tree and fills a six-slot array (indices 0 to 5), which the
     * private constructor casts into typed view fields.
     */
    public ItemMyHomeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemMyHomeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three is the number of observed-source slots, matching cases 0 to 2 in onFieldChange and
        // the registration indexes used in executeBindings.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.rowFG.setTag(null);
        this.swipeDelete.setTag(null);
        this.swipeExit.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x10 alone is enough because every mask tested in
                // executeBindings (0x1f, 0x19, 0x1e, 0x18) contains it.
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
        boolean variableSet = true;
        // 15 is the variable id of vm
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.mine.home.list.ItemMyHomeVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.branoro.bugu.ui.mine.home.list.ItemMyHomeVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 is in every section mask. A new vm, or null, makes the next pass re-read all
            // its properties and move the observers to the new vm's LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given at registration: 0 is vm.isOwner, 1 is vm.mHomeInfo and 2
        // is the HomeInfo value. Returning true marks the binding dirty, and an unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsOwner((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmMHomeInfo((com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.HomeInfo>) object, fieldId);
            case 2 :
                return onChangeVmMHomeInfoGetValue((com.branoro.bugu.entity.common.HomeInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsOwner(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> VmIsOwner, int fieldId) {
        // Only fieldId 0 sets the bit; any other field id returns false and asks for no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMHomeInfo(com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.HomeInfo> VmMHomeInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMHomeInfoGetValue(com.branoro.bugu.entity.common.HomeInfo VmMHomeInfoGetValue, int fieldId) {
        // HomeInfo is observed as its own source, so a change it signals itself refreshes the name
        // even while the LiveData keeps the same instance.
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
        // Snapshot and clear under the lock, so a change that arrives while views are being
        // written sets fresh bits and leads to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmMHomeInfoName = null;
        int vmIsOwnerViewVISIBLEViewGONE = 0;
        int vmIsOwnerViewGONEViewVISIBLE = 0;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmDeleteClick = null;
        com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.HomeInfo> vmMHomeInfo = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmExitClick = null;
        java.lang.Boolean vmIsOwnerGetValue = null;
        boolean androidDatabindingViewDataBindingSafeUnboxVmIsOwnerGetValue = false;
        com.branoro.bugu.entity.common.HomeInfo vmMHomeInfoGetValue = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmItemClick = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> vmIsOwner = null;
        com.branoro.bugu.ui.mine.home.list.ItemMyHomeVM vm = mVm;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = isOwner (0x1) | vm (0x8) | full refresh (0x10).
            if ((dirtyFlags & 0x19L) != 0) {
                    if (vm != null) {
                        // read vm.isOwner
                        vmIsOwner = vm.isOwner();
                    }
                    // Re-registering slot 0 on each pass moves the observer to whichever LiveData
                    // the current vm returns; a null vm registers null.
                    updateLiveDataRegistration(0, vmIsOwner);


                    // A null vm, LiveData or value leaves vmIsOwnerGetValue null, and safeUnbox
                    // turns that into false.
                    if (vmIsOwner != null) {
                        // read vm.isOwner.getValue()
                        vmIsOwnerGetValue = vmIsOwner.getValue();
                    }


                    // read android.databinding.ViewDataBinding.safeUnbox(vm.isOwner.getValue())
                    androidDatabindingViewDataBindingSafeUnboxVmIsOwnerGetValue = android.databinding.ViewDataBinding.safeUnbox(vmIsOwnerGetValue);
                if((dirtyFlags & 0x19L) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxVmIsOwnerGetValue) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read androidDatabindingViewDataBindingSafeUnboxVmIsOwnerGetValue ? View.VISIBLE : View.GONE
                    vmIsOwnerViewVISIBLEViewGONE = ((androidDatabindingViewDataBindingSafeUnboxVmIsOwnerGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read !androidDatabindingViewDataBindingSafeUnboxVmIsOwnerGetValue ? View.VISIBLE : View.GONE
                    vmIsOwnerViewGONEViewVISIBLE = ((!androidDatabindingViewDataBindingSafeUnboxVmIsOwnerGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // 0x1e = mHomeInfo (0x2) | its value (0x4) | vm (0x8) | full (0x10).
            if ((dirtyFlags & 0x1eL) != 0) {

                    if (vm != null) {
                        // read vm.mHomeInfo
                        vmMHomeInfo = vm.getMHomeInfo();
                    }
                    updateLiveDataRegistration(1, vmMHomeInfo);


                    if (vmMHomeInfo != null) {
                        // read vm.mHomeInfo.getValue()
                        vmMHomeInfoGetValue = vmMHomeInfo.getValue();
                    }
                    // If the LiveData now holds a different HomeInfo, slot 2's observer moves to
                    // that object.
                    updateRegistration(2, vmMHomeInfoGetValue);


                    if (vmMHomeInfoGetValue != null) {
                        // read vm.mHomeInfo.getValue().name
                        vmMHomeInfoName = vmMHomeInfoGetValue.getName();
                    }
            }
            // 0x18 = vm (0x8) | full (0x10), so the commands are re-read only when the vm is
            // replaced or on a full refresh.
            if ((dirtyFlags & 0x18L) != 0) {



                    if (vm != null) {
                        // read vm.deleteClick
                        vmDeleteClick = vm.getDeleteClick();
                        // read vm.exitClick
                        vmExitClick = vm.getExitClick();
                        // read vm.itemClick
                        vmItemClick = vm.getItemClick();
                    }
            }
        }
        // Each write block tests the same mask as its read block, so locals still at their null or
        // 0 defaults are never written. Example: a HomeInfo change sets only 0x4. 0x4 & 0x1e is
        // non-zero, but 0x4 & 0x18 and 0x4 & 0x19 are zero, so only the name is rewritten.
        if ((dirtyFlags & 0x1eL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmMHomeInfoName);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.rowFG, vmItemClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.swipeDelete, vmDeleteClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.swipeExit, vmExitClick, false);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The two buttons are opposites. isOwner true shows swipeDelete and hides swipeExit;
            // false or null does the reverse.
            this.swipeDelete.setVisibility(vmIsOwnerViewVISIBLEViewGONE);
            this.swipeExit.setVisibility(vmIsOwnerViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isOwner
        flag 1 (0x2L): vm.mHomeInfo
        flag 2 (0x4L): vm.mHomeInfo.getValue()
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
        flag 5 (0x20L): androidDatabindingViewDataBindingSafeUnboxVmIsOwnerGetValue ? View.VISIBLE : View.GONE
        flag 6 (0x40L): androidDatabindingViewDataBindingSafeUnboxVmIsOwnerGetValue ? View.VISIBLE : View.GONE
        flag 7 (0x80L): !androidDatabindingViewDataBindingSafeUnboxVmIsOwnerGetValue ? View.VISIBLE : View.GONE
        flag 8 (0x100L): !androidDatabindingViewDataBindingSafeUnboxVmIsOwnerGetValue ? View.VISIBLE : View.GONE
    flag mapping end*/
}
