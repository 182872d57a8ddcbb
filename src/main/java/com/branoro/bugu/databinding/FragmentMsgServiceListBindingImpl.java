/*
 * Binds a service-message list screen to a MsgServiceListVM by wiring a toolbar include, a
 * SwipeRefreshLayout, a MultipleStatusView and a RecyclerView to the view model's refresh state,
 * list status, items and commands. Setters and change callbacks only OR bits into mDirtyFlags and
 * ask for a rebind. executeBindings later copies and clears those bits under the lock and pushes
 * only the affected values into the views. The included toolbar binding is invalidated, rebound
 * and given the lifecycle owner along with this one, and its pending state counts toward this
 * binding's.
 */
package com.branoro.bugu.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.mine.msgCenter.serviceMsg.list.MsgServiceListVM;

public class FragmentMsgServiceListBindingImpl extends FragmentMsgServiceListBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five view slots are mapped from the layout; the include at slot 0 puts the toolbar
        // layout's binding into slot 4, which the constructor casts to ToolbarBinding.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {4},
            new int[] {R.layout.toolbar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.support.v4.widget.SwipeRefreshLayout mboundView1;
    @NonNull
    private final com.classic.common.MultipleStatusView mboundView2;

    public FragmentMsgServiceListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the 5-slot array that the private constructor casts by index: 0
        // LinearLayout, 1 SwipeRefreshLayout, 2 MultipleStatusView, 3 RecyclerView, 4 toolbar
        // binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentMsgServiceListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of local observed fields that onFieldChange handles, ids 0 to 3.
        super(bindingComponent, root, 4
            , (com.branoro.bugu.databinding.ToolbarBinding) bindings[4]
            , (android.support.v7.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.v4.widget.SwipeRefreshLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.classic.common.MultipleStatusView) bindings[2];
        this.mboundView2.setTag(null);
        this.rv.setTag(null);
        setRootTag(root);
        // Starts with everything dirty so that the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is flag 5, and every mask tested in executeBindings (0x3d, 0x31, 0x34,
                // 0x30, 0x38, 0x20) contains it, so a full invalidate makes each block re-read and
                // re-apply its values.
                mDirtyFlags = 0x20L;
        }
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if either this binding or the included toolbar still has dirty bits.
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
            // 15 is the variable id for vm; any other id leaves state untouched and returns false.
            if (15 == variableId) {
                setVm((MsgServiceListVM) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable MsgServiceListVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 4 (0x10) marks the view model as replaced; each vm-derived mask (0x31, 0x34,
            // 0x30, 0x38) includes it, so every value from the new vm is read again.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used when registering an observable: 0 isRefreshing, 2 itemVMs
        // and 3 listStatus from executeBindings, and 1 for the included toolbar. Unknown ids
        // report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsRefreshing((android.arch.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeIncludeToolbar((com.branoro.bugu.databinding.ToolbarBinding) object, fieldId);
            case 2 :
                return onChangeVmItemVMs((android.databinding.ObservableArrayList<com.branoro.bugu.ui.mine.msgCenter.serviceMsg.list.ItemServiceMsgVM>) object, fieldId);
            case 3 :
                return onChangeVmListStatus((android.arch.lifecycle.MutableLiveData<com.branoro.appbase.common.enumType.ListStatus>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsRefreshing(android.arch.lifecycle.MutableLiveData<Boolean> VmIsRefreshing, int fieldId) {
        // Only fieldId 0, a change of the whole observed value, sets bit 0x1; a true result tells
        // the base class that this binding needs rebinding.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.branoro.bugu.databinding.ToolbarBinding IncludeToolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmItemVMs(android.databinding.ObservableArrayList<com.branoro.bugu.ui.mine.msgCenter.serviceMsg.list.ItemServiceMsgVM> VmItemVMs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmListStatus(android.arch.lifecycle.MutableLiveData<com.branoro.appbase.common.enumType.ListStatus> VmListStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are copied and cleared under the lock, so a change arriving during this pass sets
        // fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidDatabindingViewDataBindingSafeUnboxVmIsRefreshingGetValue = false;
        android.arch.lifecycle.MutableLiveData<Boolean> vmIsRefreshing = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.branoro.bugu.ui.mine.msgCenter.serviceMsg.list.ItemServiceMsgVM> vmItemBinding = null;
        com.branoro.appbase.binding.viewAdapter.recyclerview.ViewAdapter.RecyclerListener vmOnLoadMoreCommand = null;
        com.branoro.appbase.common.enumType.ListStatus vmListStatusGetValue = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmOnRefreshCommand = null;
        android.databinding.ObservableArrayList<com.branoro.bugu.ui.mine.msgCenter.serviceMsg.list.ItemServiceMsgVM> vmItemVMs = null;
        java.lang.Boolean vmIsRefreshingGetValue = null;
        com.branoro.bugu.ui.mine.msgCenter.serviceMsg.list.MsgServiceListVM vm = mVm;
        android.arch.lifecycle.MutableLiveData<com.branoro.appbase.common.enumType.ListStatus> vmListStatus = null;

        // 0x3d combines bits 0, 2, 3, 4 and 5, meaning every bit that needs a vm read; a
        // toolbar-only change (0x2) skips all reads because the toolbar is rebound through
        // executeBindingsOn.
        if ((dirtyFlags & 0x3dL) != 0) {


            // Example: a refresh LiveData emission sets only 0x1, so this block and the
            // setRefreshing block run, while the 0x34, 0x30 and 0x38 blocks are skipped.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (vm != null) {
                        // read vm.isRefreshing
                        vmIsRefreshing = vm.isRefreshing();
                    }
                    // Re-registering slot 0 moves the observer to the current LiveData, or drops
                    // it when vm or its isRefreshing is null.
                    updateLiveDataRegistration(0, vmIsRefreshing);


                    // A null LiveData or a null value leaves the Boolean null, and safeUnbox turns
                    // that into false, so the refresh indicator is switched off.
                    if (vmIsRefreshing != null) {
                        // read vm.isRefreshing.getValue()
                        vmIsRefreshingGetValue = vmIsRefreshing.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(vm.isRefreshing.getValue())
                    androidDatabindingViewDataBindingSafeUnboxVmIsRefreshingGetValue = android.databinding.ViewDataBinding.safeUnbox(vmIsRefreshingGetValue);
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (vm != null) {
                        // read vm.itemVMs
                        vmItemVMs = vm.getItemVMs();
                        // read vm.itemBinding
                        vmItemBinding = vm.getItemBinding();
                    }
                    // Slot 2 observes the item list, so adding or removing items sets bit 0x4 and
                    // re-runs the adapter block.
                    updateRegistration(2, vmItemVMs);
            }
            // The commands are not observed, so they are re-read only when vm is replaced or
            // everything is invalidated.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (vm != null) {
                        // read vm.onRefreshCommand
                        vmOnRefreshCommand = vm.getOnRefreshCommand();
                        // read vm.onLoadMoreCommand
                        vmOnLoadMoreCommand = vm.getOnLoadMoreCommand();
                    }
            }
            // 0x38 covers a listStatus emission, a vm replacement or a full invalidate; a null vm
            // or LiveData passes a null status to setListStatus.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (vm != null) {
                        // read vm.listStatus
                        vmListStatus = vm.getListStatus();
                    }
                    updateLiveDataRegistration(3, vmListStatus);


                    if (vmListStatus != null) {
                        // read vm.listStatus.getValue()
                        vmListStatusGetValue = vmListStatus.getValue();
                    }
            }
        }
        // Bit 5 alone drives the fixed bindings, the toolbar title and the linear layout manager,
        // so these run only after invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {

            this.includeToolbar.setTitle(getRoot().getResources().getString(R.string.service_msg));
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rv, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.mboundView1.setRefreshing(androidDatabindingViewDataBindingSafeUnboxVmIsRefreshingGetValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            com.branoro.appbase.binding.viewAdapter.swiperefresh.ViewAdapter.onRefreshCommand(this.mboundView1, vmOnRefreshCommand);
            com.branoro.appbase.binding.viewAdapter.recyclerview.ViewAdapter.onLoadMoreCommand(this.rv, vmOnLoadMoreCommand);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            com.branoro.bugu.widget.multiStatusView.ViewAdapter.setListStatus(this.mboundView2, vmListStatusGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The items and their ItemBinding are read together from vm, so both are null when vm
            // is null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rv, vmItemBinding, vmItemVMs, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        // The toolbar is rebound after its title was set above, so the new title reaches its views
        // in this same pass.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isRefreshing
        flag 1 (0x2L): includeToolbar
        flag 2 (0x4L): vm.itemVMs
        flag 3 (0x8L): vm.listStatus
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
}
