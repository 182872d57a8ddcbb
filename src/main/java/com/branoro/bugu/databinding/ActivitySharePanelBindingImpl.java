/*
 * Binds the share panel to a SharePanelVM. A RecyclerView shows vm.itemVMs through vm.itemBinding
 * in a four-column grid, and the TextView in slot 2 runs vm.closeClick when clicked. The item list
 * is an ObservableArrayList watched as local field 0, so list edits set bit 0x1 through
 * onFieldChange. executeBindings applies each target only when its bits are dirty: the close click
 * on a vm change or full refresh, the layout manager only on full refresh, and the adapter on any
 * bit.
 */
package com.branoro.bugu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branoro.bugu.R;

/**
 * Share targets in a four-column grid and a cancel row bound to vm.closeClick.
 * Dirty bits: 0x1 is vm.itemVMs, 0x2 is vm, 0x4 is a full refresh.
 */
public class ActivitySharePanelBindingImpl extends ActivitySharePanelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only ll is looked up by id. The root, the list and the close text carry binding tags and
        // take slots 0, 1 and 2.
        sViewsWithIds.put(R.id.ll, 3);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;

    public ActivitySharePanelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivitySharePanelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared, and index 0 is the observed item list.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.support.v7.widget.RecyclerView) bindings[1]
            );
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.rl.setTag(null);
        this.rv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x4 still reaches every target, because each mask tested in
                // executeBindings includes that bit.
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
        if (com.branoro.bugu.BR.vm == variableId) {
            setVm((com.branoro.bugu.ui.common.sharePanel.SharePanelVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.common.sharePanel.SharePanelVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.branoro.bugu.BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The object is the list registered at index 0 in executeBindings, which is why
                // this cast holds.
                return onChangeVmItemVMs((android.databinding.ObservableArrayList<com.branoro.bugu.ui.common.sharePanel.ItemSharePanelVM>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmItemVMs(android.databinding.ObservableArrayList<com.branoro.bugu.ui.common.sharePanel.ItemSharePanelVM> VmItemVMs, int fieldId) {
        // List edits arrive as _all changes, so any add, remove or replace of items sets 0x1 and
        // triggers a rebind.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.bugu.ui.common.sharePanel.SharePanelVM vm = mVm;
        android.databinding.ObservableArrayList<com.branoro.bugu.ui.common.sharePanel.ItemSharePanelVM> vmItemVMs = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.branoro.bugu.ui.common.sharePanel.ItemSharePanelVM> vmItemBinding = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmCloseClick = null;

        // 0x7 covers all three bits, so the item list and the item binding are re-read on any
        // change.
        if ((dirtyFlags & 0x7L) != 0) {

                if (vm != null) {
                    // read vm.itemVMs
                    vmItemVMs = vm.getItemVMs();
                    // read vm.itemBinding
                    vmItemBinding = vm.getItemBinding();
                }
                // Registering on each pass moves the list listener to the current vm's list. A
                // null list removes the listener.
                updateRegistration(0, vmItemVMs);
            // closeClick is read only for a vm change or a full refresh. After a list edit alone,
            // 0x1 & 0x6 is 0, so the click is neither read nor applied below.
            if ((dirtyFlags & 0x6L) != 0) {
                    if (vm != null) {
                        // read vm.closeClick
                        vmCloseClick = vm.getCloseClick();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView2, vmCloseClick, false);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The grid uses no vm value, so it is set only on a full refresh, such as the first
            // pass after construction.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rv, me.tatarka.bindingcollectionadapter2.LayoutManagers.grid(4));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Passing a null adapter lets the library reuse the RecyclerView's current adapter or
            // create one. For example, after an item is added, flags are 0x1: 0x1 & 0x7 is
            // nonzero, so this refreshes, while the close click is left as it was.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rv, vmItemBinding, vmItemVMs, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<com.branoro.bugu.ui.common.sharePanel.ItemSharePanelVM>) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds<? super com.branoro.bugu.ui.common.sharePanel.ItemSharePanelVM>) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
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
