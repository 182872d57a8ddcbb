/*
 * Connects a MsgSysListVM to a layout holding a LinearLayout, a SwipeRefreshLayout, a
 * MultipleStatusView, a RecyclerView and an included toolbar binding. Setters, observed LiveData,
 * the observed item list and the toolbar each set one bit in mDirtyFlags under the object's lock
 * and then ask for a rebind. executeBindings later takes and clears those bits and pushes only the
 * affected values to the views. The constructor must end with invalidateAll, because only bit 0x20
 * sets the toolbar title and the list layout manager. The included toolbar is invalidated, given
 * the lifecycle owner and executed together with this binding.
 */
package com.branoro.bugu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentMsgSysListBindingImpl extends FragmentMsgSysListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five views are mapped in all, and the root layout at index 0 includes the toolbar
        // layout, whose binding lands in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {4},
            new int[] {com.branoro.bugu.R.layout.toolbar});
        // No view is looked up by id, so every view comes from the mapBindings slots.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.support.v4.widget.SwipeRefreshLayout mboundView1;
    @NonNull
    private final com.classic.common.MultipleStatusView mboundView2;

    public FragmentMsgSysListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns an array of five slots, and the private
        // constructor below reads views from those slot indices.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentMsgSysListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of local observable fields and matches cases 0 to 3 in onFieldChange;
        // slot 4 holds the toolbar binding and slot 3 the RecyclerView.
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
        // This replaces the all-ones starting value of mDirtyFlags with 0x20 and schedules the
        // first pass; every mask tested in executeBindings includes 0x20, so that pass computes
        // every binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, because bit 0x20 alone is enough: every mask
                // in executeBindings contains it, so all values are re-read from the current view
                // model.
                mDirtyFlags = 0x20L;
        }
        // The toolbar keeps its own flags, so it is invalidated separately; bit 0x2 here only
        // records toolbar change events.
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if any local bit is set or the included toolbar still has work of
            // its own.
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
        // Only variable id 15 is accepted, the same id setVm announces through
        // notifyPropertyChanged; any other id returns false and changes nothing.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.mine.msgCenter.sysMsg.list.MsgSysListVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.mine.msgCenter.sysMsg.list.MsgSysListVM Vm) {
        // A null view model is allowed and makes executeBindings fall back to null values and
        // false.
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x10 appears in every mask except the constant-only 0x20 test, so a new view
            // model re-reads refreshing state, items, commands and list status on the next pass.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner so that its own LiveData observers follow this
        // lifecycle.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration, and
        // each case sets one dirty bit; an unknown slot returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsRefreshing((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeIncludeToolbar((com.branoro.bugu.databinding.ToolbarBinding) object, fieldId);
            case 2 :
                return onChangeVmItemVMs((android.databinding.ObservableArrayList<com.branoro.bugu.ui.mine.msgCenter.common.ItemMsgVM>) object, fieldId);
            case 3 :
                return onChangeVmListStatus((android.arch.lifecycle.MutableLiveData<com.branoro.appbase.common.enumType.ListStatus>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsRefreshing(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> VmIsRefreshing, int fieldId) {
        // Only BR._all events mark the LiveData dirty; any other fieldId is ignored and returns
        // false.
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.branoro.bugu.databinding.ToolbarBinding IncludeToolbar, int fieldId) {
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmItemVMs(android.databinding.ObservableArrayList<com.branoro.bugu.ui.mine.msgCenter.common.ItemMsgVM> VmItemVMs, int fieldId) {
        // For the item list, bit 0x4 re-runs only the block under mask 0x34 among the view-model
        // reads, followed by the adapter call.
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmListStatus(android.arch.lifecycle.MutableLiveData<com.branoro.appbase.common.enumType.ListStatus> VmListStatus, int fieldId) {
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed in one locked step, so a change that arrives during binding
        // sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once, so the whole pass uses one instance even if setVm runs
        // meanwhile.
        com.branoro.bugu.ui.mine.msgCenter.sysMsg.list.MsgSysListVM vm = mVm;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> vmIsRefreshing = null;
        android.databinding.ObservableArrayList<com.branoro.bugu.ui.mine.msgCenter.common.ItemMsgVM> vmItemVMs = null;
        com.branoro.appbase.common.enumType.ListStatus vmListStatusGetValue = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.branoro.bugu.ui.mine.msgCenter.common.ItemMsgVM> vmItemBinding = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmOnRefreshCommand = null;
        java.lang.Boolean vmIsRefreshingGetValue = null;
        android.arch.lifecycle.MutableLiveData<com.branoro.appbase.common.enumType.ListStatus> vmListStatus = null;
        com.branoro.appbase.binding.viewAdapter.recyclerview.ViewAdapter.RecyclerListener vmOnLoadMoreCommand = null;
        boolean androidDatabindingViewDataBindingSafeUnboxVmIsRefreshingGetValue = false;

        // 0x3d covers every bit except the toolbar's 0x2, so a toolbar-only change reads nothing
        // from the view model.
        if ((dirtyFlags & 0x3dL) != 0) {

            // Example: a refreshing change sets 0x1, and 0x1 & 0x31 is nonzero while 0x1 & 0x34
            // and 0x1 & 0x38 are zero, so only this read and the setRefreshing call below run.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (vm != null) {
                        // read vm.isRefreshing()
                        vmIsRefreshing = vm.isRefreshing();
                    }
                    // This is called even with null, so a previously observed LiveData is dropped
                    // when the view model or its field is gone; slot 0 routes back to
                    // onChangeVmIsRefreshing.
                    updateLiveDataRegistration(0, vmIsRefreshing);

                    if (vmIsRefreshing != null) {
                        // read vm.isRefreshing().getValue()
                        vmIsRefreshingGetValue = vmIsRefreshing.getValue();
                    }

                    // safeUnbox turns a null Boolean into false, so a missing view model or an
                    // empty LiveData leaves the layout not refreshing rather than throwing.
                    androidDatabindingViewDataBindingSafeUnboxVmIsRefreshingGetValue = android.databinding.ViewDataBinding.safeUnbox(vmIsRefreshingGetValue);
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (vm != null) {
                        // read vm.getItemVMs()
                        vmItemVMs = vm.getItemVMs();
                        // read vm.getItemBinding()
                        vmItemBinding = vm.getItemBinding();
                    }
                    // The ObservableArrayList is registered in slot 2 so that its changes reach
                    // onChangeVmItemVMs.
                    updateRegistration(2, vmItemVMs);
            }
            // The commands have no observable source, so they are re-read only when the view model
            // changes or on a full invalidation.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (vm != null) {
                        // read vm.getOnRefreshCommand()
                        vmOnRefreshCommand = vm.getOnRefreshCommand();
                        // read vm.getOnLoadMoreCommand()
                        vmOnLoadMoreCommand = vm.getOnLoadMoreCommand();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (vm != null) {
                        // read vm.getListStatus()
                        vmListStatus = vm.getListStatus();
                    }
                    // Slot 3 routes status changes back to onChangeVmListStatus, and a null
                    // unregisters any earlier LiveData.
                    updateLiveDataRegistration(3, vmListStatus);

                    if (vmListStatus != null) {
                        // read vm.getListStatus().getValue()
                        vmListStatusGetValue = vmListStatus.getValue();
                    }
            }
        }
        // These values never depend on the view model, so they are set only under the
        // full-invalidation bit.
        if ((dirtyFlags & 0x20L) != 0) {

                this.includeToolbar.setTitle(getRoot().getResources().getString(com.branoro.bugu.R.string.sys_msg));
                me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rv, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x31L) != 0) {

                // The refresh state is written only when a refreshing bit, the view model bit or
                // the full-invalidation bit was set.
                this.mboundView1.setRefreshing(androidDatabindingViewDataBindingSafeUnboxVmIsRefreshingGetValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {

                com.branoro.appbase.binding.viewAdapter.swiperefresh.ViewAdapter.onRefreshCommand(this.mboundView1, vmOnRefreshCommand);
                com.branoro.appbase.binding.viewAdapter.recyclerview.ViewAdapter.onLoadMoreCommand(this.rv, vmOnLoadMoreCommand);
        }
        if ((dirtyFlags & 0x38L) != 0) {

                // A null status, from a null view model or an empty LiveData, is passed on as
                // null.
                com.branoro.bugu.widget.multiStatusView.ViewAdapter.setListStatus(this.mboundView2,vmListStatusGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

                // This runs whenever the view model or its item list changes and hands the item
                // binding and list to the RecyclerView adapter helper; the last three arguments
                // are passed as null.
                me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rv, vmItemBinding, vmItemVMs, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        // batch finished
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
