/*
 * Binds a HomeDeviceListVM to a list. executeBindings hands the VM's item list and item selector
 * to a BindingRecyclerViewAdapter on rv, and sets a linear layout manager only on a full pass.
 * Dirty bits record what changed: a new VM, a whole-list change on the observed
 * ObservableArrayList, or the initial full pass. Each setter or callback that sets a bit also
 * requests a rebind.
 */
package com.branoro.bugu.databinding;

import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branoro.bugu.ui.main.home.device.ItemHomeDeviceVM;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

public class FragmentHomeDeviceListBindingImpl extends FragmentHomeDeviceListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No ids are mapped, so mapBindings fills only the two bound slots: the root LinearLayout
        // at 0 and rv at 1.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentHomeDeviceListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentHomeDeviceListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local slot, number 0, which holds the item list.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone selects both blocks in executeBindings: 0x4 & 0x4 and 0x4 & 0x7 are
                // both nonzero, so the layout manager and the adapter are both set.
                mDirtyFlags = 0x4L;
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
        // Only variable id 15 is accepted; any other id returns false.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.main.home.device.HomeDeviceListVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.main.home.device.HomeDeviceListVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 falls only in mask 0x7, so a new VM rebinds the adapter but leaves the
            // layout manager alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmItemVMs((ObservableArrayList<ItemHomeDeviceVM>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmItemVMs(ObservableArrayList<ItemHomeDeviceVM> VmItemVMs, int fieldId) {
        // Only a BR._all notice from the list marks bit 0x1 and returns true to request a rebind.
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock, so changes made while binding schedule
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableArrayList<ItemHomeDeviceVM> vmItemVMs = null;
        com.branoro.bugu.ui.main.home.device.HomeDeviceListVM vm = mVm;
        me.tatarka.bindingcollectionadapter2.OnItemBind<com.branoro.bugu.ui.main.home.device.ItemHomeDeviceVM> vmItemSelector = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.itemVMs
                    vmItemVMs = vm.getItemVMs();
                    // read vm.itemSelector
                    vmItemSelector = vm.getItemSelector();
                }
                // Re-registers slot 0 on the current list so later list changes reach
                // onFieldChange; a null list removes the listener.
                updateRegistration(0, vmItemVMs);
        }
        // Only the full pass sets the layout manager, so it is applied once per invalidateAll
        // rather than on every list or VM change.
        if ((dirtyFlags & 0x4L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rv, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The adapter is set again after any VM, list or full-pass change. With a null VM,
            // both the list and the selector passed in are null.
            BindingRecyclerViewAdapters.setAdapter(this.rv, BindingCollectionAdapters.toItemBinding(vmItemSelector), vmItemVMs, (BindingRecyclerViewAdapter<ItemHomeDeviceVM>) null, (BindingRecyclerViewAdapter.ItemIds<ItemHomeDeviceVM>) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.itemVMs
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
