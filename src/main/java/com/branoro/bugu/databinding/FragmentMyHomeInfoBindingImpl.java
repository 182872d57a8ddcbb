/*
 * Binds the my-home-info fragment layout to a MyHomeInfoVM. A name read from the view model's
 * LiveData of HomeInfo fills both the included toolbar's title and a text view, a click command is
 * attached to a relative layout, and a RecyclerView is fed from an observable item list through an
 * item selector. Setters and change callbacks only set bits in mDirtyFlags and request a rebind;
 * executeBindings later takes those bits and updates just the views whose masks match. The
 * included toolbar binding is invalidated, given the lifecycle owner and executed together with
 * this one.
 */
package com.branoro.bugu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentMyHomeInfoBindingImpl extends FragmentMyHomeInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five bound slots in all; the root in slot 0 includes the toolbar layout, whose binding
        // lands in slot 4 of the bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {4},
            new int[] {com.branoro.bugu.R.layout.toolbar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentMyHomeInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns the bound objects by slot: 0 root, 1
        // relative layout, 2 text view, 3 RecyclerView, 4 toolbar binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentMyHomeInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots, matching cases 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
            , (com.branoro.bugu.databinding.ToolbarBinding) bindings[4]
            , (android.support.v7.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.rv.setTag(null);
        setRootTag(root);
        // Starts with a full refresh so every view is set on the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit and is part of every mask in executeBindings, so
                // all values are reread; assigning instead of OR-ing is enough because it already
                // covers the other bits.
                mDirtyFlags = 0x20L;
        }
        // The toolbar keeps its own flags, so it has to be invalidated separately.
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if any own bit is set or the contained toolbar still has work.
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
        // Only variable id 15 is handled; any other id returns false so the caller knows nothing
        // was applied.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.mine.home.info.MyHomeInfoVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.mine.home.info.MyHomeInfoVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x10 is in every mask of executeBindings, so all derived values are reread from the
            // new vm, which may be null.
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
        // localFieldId is the registration slot: 0 the LiveData, 1 the toolbar, 2 the HomeInfo
        // value, 3 the item list; an unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMHomeInfo((com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.HomeInfo>) object, fieldId);
            case 1 :
                return onChangeIncludeToolbar((com.branoro.bugu.databinding.ToolbarBinding) object, fieldId);
            case 2 :
                return onChangeVmMHomeInfoGetValue((com.branoro.bugu.entity.common.HomeInfo) object, fieldId);
            case 3 :
                return onChangeVmItemVMs((android.databinding.ObservableArrayList<com.branoro.bugu.ui.mine.home.info.ItemHomeInfoVM>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMHomeInfo(com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.HomeInfo> VmMHomeInfo, int fieldId) {
        // In each of these handlers only fieldId 0, a whole-object change, sets the dirty bit;
        // other field ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.branoro.bugu.databinding.ToolbarBinding IncludeToolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 is in none of executeBindings' masks; the toolbar's own changes are
                    // applied through executeBindingsOn.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMHomeInfoGetValue(com.branoro.bugu.entity.common.HomeInfo VmMHomeInfoGetValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmItemVMs(android.databinding.ObservableArrayList<com.branoro.bugu.ui.mine.home.info.ItemHomeInfoVM> VmItemVMs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means changes that arrive while binding
            // set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmMHomeInfoName = null;
        com.branoro.bugu.entity.common.HomeInfo vmMHomeInfoGetValue = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmHomeNameClick = null;
        me.tatarka.bindingcollectionadapter2.OnItemBind<com.branoro.bugu.ui.mine.home.info.ItemHomeInfoVM> vmItemSelector = null;
        com.branoro.bugu.ui.mine.home.info.MyHomeInfoVM vm = mVm;
        com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.HomeInfo> vmMHomeInfo = null;
        android.databinding.ObservableArrayList<com.branoro.bugu.ui.mine.home.info.ItemHomeInfoVM> vmItemVMs = null;

        // 0x3d is every bit except the toolbar's 0x2; with none of them set, no vm values are
        // read.
        if ((dirtyFlags & 0x3dL) != 0) {


            // Example: a new HomeInfo posted to the LiveData sets 0x1; 0x1 & 0x35 is non-zero, so
            // the name is reread and the title and text updated, while 0x1 & 0x38 and 0x1 & 0x30
            // are zero, so the adapter and click command stay untouched.
            if ((dirtyFlags & 0x35L) != 0) {
                    // read vm.mHomeInfo
                    vmMHomeInfo = (vm != null) ? vm.getMHomeInfo() : null;
                    // Re-registering slot 0 moves the observer from any earlier LiveData to the
                    // current one, or drops it when null.
                    updateLiveDataRegistration(0, vmMHomeInfo);


                    // read vm.mHomeInfo.getValue()
                    vmMHomeInfoGetValue = (vmMHomeInfo != null) ? vmMHomeInfo.getValue() : null;
                    // Slot 2 observes the HomeInfo object itself, so a change on it sets 0x4 and
                    // also refreshes the name.
                    updateRegistration(2, vmMHomeInfoGetValue);

                    // read vm.mHomeInfo.getValue().getName()
                    vmMHomeInfoName = (vmMHomeInfoGetValue != null) ? vmMHomeInfoGetValue.getName() : null;
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    // read vm.itemVMs
                    vmItemVMs = (vm != null) ? vm.getItemVMs() : null;
                    // read vm.itemSelector
                    vmItemSelector = (vm != null) ? vm.getItemSelector() : null;
                // With the list registered in slot 3, a change to it sets 0x8 and setAdapter runs
                // again.
                updateRegistration(3, vmItemVMs);
            }
            if ((dirtyFlags & 0x30L) != 0) {

                    if (vm != null) {
                        // read vm.homeNameClick
                        vmHomeNameClick = vm.getHomeNameClick();
                    }
            }
        }
        // A null vm, LiveData or value leaves the name null, and null is passed on to both views.
        if ((dirtyFlags & 0x35L) != 0) {

            this.includeToolbar.setTitle(vmMHomeInfoName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmMHomeInfoName);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView1, vmHomeNameClick, false);
        }
        // The layout manager is set only on a full refresh, not on a vm swap.
        if ((dirtyFlags & 0x20L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rv, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x38L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(rv, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(vmItemSelector), vmItemVMs, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<com.branoro.bugu.ui.mine.home.info.ItemHomeInfoVM>) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds<? super com.branoro.bugu.ui.mine.home.info.ItemHomeInfoVM>) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        // Runs the toolbar's pending bindings after its title was set above.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.mHomeInfo
        flag 1 (0x2L): includeToolbar
        flag 2 (0x4L): vm.mHomeInfo.getValue()
        flag 3 (0x8L): vm.itemVMs
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
}
