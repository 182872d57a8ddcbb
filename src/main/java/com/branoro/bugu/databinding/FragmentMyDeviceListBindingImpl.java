/*
 * Binds the device-list layout to a MyDeviceListVM. A status view shows vm.getListStatus(), and rv
 * shows vm.getItemVMs() through an item binding built from vm.getItemSelector(). setVm and the
 * change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings takes the
 * bits under the lock and updates just the groups whose masks match. The toolbar title and the
 * linear layout manager are set only on a full invalidation.
 */
package com.branoro.bugu.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branoro.bugu.R;

public class FragmentMyDeviceListBindingImpl extends FragmentMyDeviceListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: the root at 0, the status view at 1, rv at 2 and the included toolbar
        // binding at 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {3},
            new int[] {R.layout.toolbar});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.classic.common.MultipleStatusView mboundView1;

    public FragmentMyDeviceListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentMyDeviceListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local registrations: 0 for the toolbar, 1 for the item list and 2 for the
        // list-status LiveData.
        super(bindingComponent, root, 3
            , (com.branoro.bugu.databinding.ToolbarBinding) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.classic.common.MultipleStatusView) bindings[1];
        this.mboundView1.setTag(null);
        this.rv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit; it is in every mask below and alone triggers the
                // one-time setup block.
                mDirtyFlags = 0x10L;
        }
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the id of vm; any other id returns false and leaves the binding unchanged.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.mine.device.list.MyDeviceListVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.mine.device.list.MyDeviceListVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x8 triggers the item and status groups but not the 0x10-only setup block, so a new
            // VM keeps the existing title and layout manager.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the indices passed to updateRegistration in executeBindings; in each
        // handler only fieldId 0 sets a bit.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeToolbar((ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeVmItemVMs((android.databinding.ObservableArrayList<com.branoro.bugu.ui.mine.device.list.ItemDeviceVM>) object, fieldId);
            case 2 :
                return onChangeVmListStatus((android.arch.lifecycle.MutableLiveData<com.branoro.appbase.common.enumType.ListStatus>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(ToolbarBinding IncludeToolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmItemVMs(android.databinding.ObservableArrayList<com.branoro.bugu.ui.mine.device.list.ItemDeviceVM> VmItemVMs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // 0x2 lies in mask 0x1a, so a change reported by the ObservableArrayList makes
                // executeBindings call setAdapter again.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmListStatus(android.arch.lifecycle.MutableLiveData<com.branoro.appbase.common.enumType.ListStatus> VmListStatus, int fieldId) {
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
            // The flags are copied and cleared under the lock, so a change during binding sets new
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.appbase.common.enumType.ListStatus vmListStatusGetValue = null;
        android.arch.lifecycle.MutableLiveData<com.branoro.appbase.common.enumType.ListStatus> vmListStatus = null;
        com.branoro.bugu.ui.mine.device.list.MyDeviceListVM vm = mVm;
        me.tatarka.bindingcollectionadapter2.OnItemBind<com.branoro.bugu.ui.mine.device.list.ItemDeviceVM> vmItemSelector = null;
        android.databinding.ObservableArrayList<com.branoro.bugu.ui.mine.device.list.ItemDeviceVM> vmItemVMs = null;

        // 0x1e is every bit except the toolbar's 0x1, so a toolbar-only change skips reading the
        // VM.
        if ((dirtyFlags & 0x1eL) != 0) {


            if ((dirtyFlags & 0x1aL) != 0) {

                if (vm != null) {
                    // read vm.getItemVMs()
                    vmItemVMs = vm.getItemVMs();
                    // read vm.getItemSelector()
                    vmItemSelector = vm.getItemSelector();
                }
                // Registration 1 follows the current list; with no VM the list is null and the
                // registration is dropped.
                updateRegistration(1, vmItemVMs);
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (vm != null) {
                    // read vm.getListStatus()
                    vmListStatus = vm.getListStatus();
                }
                updateLiveDataRegistration(2, vmListStatus);


                // A missing VM or LiveData leaves the status null, and that null is passed to
                // setListStatus as is.
                if (vmListStatus != null) {
                    // read vm.getListStatus().getValue()
                    vmListStatusGetValue = vmListStatus.getValue();
                }
            }
        }
        // Only a full invalidation sets the title from the my_device string and gives rv a linear
        // layout manager.
        if ((dirtyFlags & 0x10L) != 0) {

            this.includeToolbar.setTitle(getRoot().getResources().getString(R.string.my_device));
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rv, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            com.branoro.bugu.widget.multiStatusView.ViewAdapter.setListStatus(this.mboundView1, vmListStatusGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The selector is wrapped into an item binding for vmItemVMs, and null is passed for
            // the custom adapter, item ids and view-holder factory.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rv, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(vmItemSelector), vmItemVMs, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        // The toolbar is rebound on every pass, whatever bits were set.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeToolbar
        flag 1 (0x2L): vmItemVMs
        flag 2 (0x4L): vmListStatus
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
