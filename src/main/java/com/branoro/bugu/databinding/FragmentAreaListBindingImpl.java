/*
 * Connects the area list layout, a LinearLayout root holding a RecyclerView, to an AreaListVM.
 * Setting the view model sets bit 0x2 and requests a rebind. executeBindings then pulls the item
 * list and item binding from the view model, watches the list as local field 0, and passes both to
 * the RecyclerView adapter. A change in that list returns through onFieldChange as bit 0x1, which
 * runs the adapter step again. Flags are written under the object lock and taken and cleared in
 * one locked step.
 */
package com.branoro.bugu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentAreaListBindingImpl extends FragmentAreaListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAreaListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two bound views: index 0 is the LinearLayout root and index 1 is the
        // RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentAreaListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
                // Plain assignment drops any pending bits and keeps only 0x4. That is enough for
                // the next pass to redo every step, because each of the three checks includes bit
                // 4.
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
        // 15 is the variable id that setVm reports through notifyPropertyChanged; any other id
        // returns false.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.common.areaSelect.AreaListVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.common.areaSelect.AreaListVM Vm) {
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
                return onChangeVmItemVMs((android.databinding.ObservableArrayList<com.branoro.bugu.ui.common.areaSelect.ItemAreaVM>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmItemVMs(android.databinding.ObservableArrayList<com.branoro.bugu.ui.common.areaSelect.ItemAreaVM> VmItemVMs, int fieldId) {
        // Property id 0 on the watched list sets bit 0x1; other ids report no change.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.bugu.ui.common.areaSelect.AreaListVM vm = mVm;
        android.databinding.ObservableArrayList<com.branoro.bugu.ui.common.areaSelect.ItemAreaVM> vmItemVMs = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.branoro.bugu.ui.common.areaSelect.ItemAreaVM> vmItemBinding = null;

        // Any bit in 0x7 rereads vm. A null vm leaves both the list and the item binding null, and
        // the adapter step then receives nulls.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.itemVMs
                    vmItemVMs = vm.getItemVMs();
                    // read vm.itemBinding
                    vmItemBinding = vm.getItemBinding();
                }
                updateRegistration(0, vmItemVMs);
        }
        // This runs only after invalidateAll. With flags 0x2 from setVm, 0x2 & 0x4 is 0, so the
        // existing layout manager is kept.
        if ((dirtyFlags & 0x4L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rv, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x7L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rv, vmItemBinding, vmItemVMs, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<com.branoro.bugu.ui.common.areaSelect.ItemAreaVM>)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds<? super com.branoro.bugu.ui.common.areaSelect.ItemAreaVM>)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null);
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
