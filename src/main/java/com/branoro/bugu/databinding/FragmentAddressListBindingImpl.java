/*
 * Binds the address list fragment's layout, whose root is a RecyclerView, to an AddressListVM.
 * setVm stores the view model, sets bit 0x2 and asks for a rebind. executeBindings then reads the
 * view model's item list and item binding, watches that list as local field 0, and hands both to
 * the RecyclerView adapter. A change in the list comes back through onFieldChange as bit 0x1 and
 * refreshes the adapter. Every writer of mDirtyFlags holds the object lock, and executeBindings
 * reads and clears it in one locked step.
 */
package com.branoro.bugu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentAddressListBindingImpl extends FragmentAddressListBinding {

    /**
     * The layout has no included layouts and no views bound only by id, so mapBindings gets null
     * for both tables.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public FragmentAddressListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 1 sizes the bindings array for the layout's one bound view, the
        // RecyclerView at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FragmentAddressListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.support.v7.widget.RecyclerView) bindings[0]
            );
        this.rv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so only bit 0x4 stays. Because 0x4 & 0x7 is
                // non-zero, the next pass still rereads vm and rebuilds the adapter.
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
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.mine.personalInfo.address.addressList.AddressListVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.mine.personalInfo.address.addressList.AddressListVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmItemVMs((android.databinding.ObservableArrayList<com.branoro.bugu.ui.mine.personalInfo.address.addressList.ItemAddressVM>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmItemVMs(android.databinding.ObservableArrayList<com.branoro.bugu.ui.mine.personalInfo.address.addressList.ItemAddressVM> VmItemVMs, int fieldId) {
        if (fieldId == 0) {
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
            // Copying and zeroing the flags under the lock means a change that arrives while views
            // are updating sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.bugu.ui.mine.personalInfo.address.addressList.AddressListVM vm = mVm;
        android.databinding.ObservableArrayList<com.branoro.bugu.ui.mine.personalInfo.address.addressList.ItemAddressVM> vmItemVMs = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.branoro.bugu.ui.mine.personalInfo.address.addressList.ItemAddressVM> vmItemBinding = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.itemVMs
                    vmItemVMs = vm.getItemVMs();
                    // read vm.itemBinding
                    vmItemBinding = vm.getItemBinding();
                }
                // This runs even when vm is null, so the watched list always matches the current
                // vm's list, which is null when vm is null.
                updateRegistration(0, vmItemVMs);
        }
        // The layout manager is set only on a full invalidation. setVm leaves flags at 0x2, and
        // 0x2 & 0x4 is 0, so the linear layout manager is not set again.
        if ((dirtyFlags & 0x4L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rv, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x7L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rv, vmItemBinding, vmItemVMs, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<com.branoro.bugu.ui.mine.personalInfo.address.addressList.ItemAddressVM>)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds<? super com.branoro.bugu.ui.mine.personalInfo.address.addressList.ItemAddressVM>)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null);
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
