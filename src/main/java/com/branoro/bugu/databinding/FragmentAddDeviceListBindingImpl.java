/*
 * Binds the add-device list layout to an AddDeviceListVM: a button runs the model's scan command,
 * and a RecyclerView shows the model's observable item list through the model's item binding.
 * Setting the model, or a change in its list, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits and pushes only the affected values into the
 * views. Bit 0x1 stands for the list, 0x2 for the model and 0x4 for a full refresh set by
 * invalidateAll.
 */
package com.branoro.bugu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.addDevice.list.AddDeviceListVM;

public class FragmentAddDeviceListBindingImpl extends FragmentAddDeviceListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression; the toolbar goes into slot 3 of the
        // four-slot bindings array, after the root (0), the button (1) and the list (2).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public FragmentAddDeviceListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentAddDeviceListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed, and slot 0 is the model's item list.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (android.support.v7.widget.Toolbar) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags that mapBindings used to locate these views leaves the tags free once
        // the views are found.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.rv.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass so the views get their values, such as the layout
        // manager, before any model is set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than ORing them in, so only the full-refresh bit is
                // pending; because 0x4 lies inside every mask that executeBindings tests, this
                // rebinds every expression.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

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
        // 15 is the variable id for vm; any other id leaves the binding unchanged and returns
        // false.
        if (15 == variableId) {
            setVm((AddDeviceListVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable AddDeviceListVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners of this binding that vm changed, then requests a rebind so the new
        // model's list, item binding and click command are read.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmItemVMs((android.databinding.ObservableArrayList<com.branoro.bugu.ui.addDevice.list.ItemAddDeviceListVM>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmItemVMs(android.databinding.ObservableArrayList<com.branoro.bugu.ui.addDevice.list.ItemAddDeviceListVM> VmItemVMs, int fieldId) {
        switch (fieldId) {
            // Only field id 0 reported by the list marks it dirty; any other id returns false and
            // causes no rebind.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the flags under the lock means a change that arrives during the
            // pass sets fresh bits for a later pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.branoro.bugu.ui.addDevice.list.AddDeviceListVM Vm = mVm;
        android.databinding.ObservableArrayList<com.branoro.bugu.ui.addDevice.list.ItemAddDeviceListVM> VmItemVMs = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.branoro.bugu.ui.addDevice.list.ItemAddDeviceListVM> VmItemBinding = null;
        com.branoro.baselib.binding.command.BindingCommand VmScanClick = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (Vm != null) {
                    // read vm.itemVMs
                    VmItemVMs = Vm.getItemVMs();
                    // read vm.itemBinding
                    VmItemBinding = Vm.getItemBinding();
                }
                // Moves the list observer to the current list, so slot 0 in onFieldChange follows
                // whichever list the model now holds; a null vm passes a null list here.
                updateRegistration(0, VmItemVMs);
        }
        // Only a new model or a full refresh rebinds the click. For example, a list change alone
        // gives dirtyFlags 0x1, and 0x1 & 0x6 is 0, so the button keeps its current command.
        if ((dirtyFlags & 0x6L) != 0) {



                if (Vm != null) {
                    // read vm.scanClick
                    VmScanClick = Vm.getScanClick();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView1, VmScanClick, false);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The linear layout manager does not depend on vm, so it is set only on a full refresh
            // (bit 0x4).
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rv, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Sets the adapter again with the current item binding and list whenever any dirty bit
            // is set; a null vm passes null for both.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rv, VmItemBinding, VmItemVMs, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.itemVMs
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
