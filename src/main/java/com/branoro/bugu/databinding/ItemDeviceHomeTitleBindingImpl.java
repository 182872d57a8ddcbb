/*
 * Shows the home name from an ItemDeviceVM in the single text view of a home title row. setVm and
 * changes from the mHome LiveData or the HomeInfo it holds set bits in mDirtyFlags and request a
 * rebind. executeBindings then reads the whole chain, from view model to LiveData to value to
 * name, and sets the text. Unlike the device row, any dirty bit refreshes everything here, because
 * there is only one bound view.
 */
package com.branoro.bugu.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.bugu.ui.mine.device.list.ItemDeviceVM;

public class ItemDeviceHomeTitleBindingImpl extends ItemDeviceHomeTitleBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view has an id without a binding, so mapBindings only fills the two tagged views.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // enable flag for auto invalidate dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemDeviceHomeTitleBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemDeviceHomeTitleBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed sources: slot 0 is the HomeInfo value and slot 1 is the mHome LiveData, the
        // reverse of the device row's order.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits are 0x1 for the HomeInfo value, 0x2 for the mHome LiveData, 0x4 for a new
                // view model and 0x8 for full invalidation; the single mask 0xf covers all four.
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
        // Only id 15 is accepted; other ids return false and leave mVm as it was.
        if (15 == variableId) {
            setVm((ItemDeviceVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable ItemDeviceVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 falls inside 0xf, so a new or null view model rereads mHome and moves the
            // LiveData and value registrations to the new objects.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmMHomeGetValue((com.branoro.bugu.entity.common.HomeInfo) object, fieldId);
            case 1 :
                return onChangeVmMHome((com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.HomeInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMHomeGetValue(com.branoro.bugu.entity.common.HomeInfo VmMHomeGetValue, int fieldId) {
        switch (fieldId) {
            // Only field id 0 counts; any other id returns false and no rebind follows.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmMHome(com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.HomeInfo> VmMHome, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so changes made during the pass are kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String VmMHomeName = null;
        com.branoro.bugu.entity.common.HomeInfo VmMHomeGetValue = null;
        com.branoro.bugu.ui.mine.device.list.ItemDeviceVM Vm = mVm;
        com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.HomeInfo> VmMHome = null;

        // Example: the HomeInfo changes in place, giving flags 0x1; 0x1 & 0xf is nonzero, so the
        // full chain is reread even though mHome itself did not change.
        if ((dirtyFlags & 0xfL) != 0) {



                if (Vm != null) {
                    // read Vm.getMHome
                    VmMHome = Vm.getMHome();
                }

                // The LiveData is registered before its value is read, and the value is registered
                // next, so both a replaced HomeInfo and a change inside it trigger a rebind.
                updateLiveDataRegistration(1, VmMHome);


                if (VmMHome != null) {
                    // read Vm.getMHome.getValue()
                    VmMHomeGetValue = VmMHome.getValue();
                }
                updateRegistration(0, VmMHomeGetValue);


                // A null view model, LiveData or value leaves the name null, which clears the
                // text.
                if (VmMHomeGetValue != null) {
                    // read Vm.getMHome.getValue().name
                    VmMHomeName = VmMHomeGetValue.getName();
                }
        }
        if ((dirtyFlags & 0xfL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, VmMHomeName);
        }
    }
}
