/*
 * Binds the my-home-list fragment layout to a MyHomeListVM. The toolbar title comes from the
 * my_home string resource, and the RecyclerView gets a linear layout manager plus an adapter built
 * from the view model's observable item list and item selector. Changes only set bits in
 * mDirtyFlags and request a rebind; executeBindings takes those bits and reruns the parts whose
 * masks match. The included toolbar is invalidated, given the lifecycle owner and executed along
 * with this binding.
 */
package com.branoro.bugu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentMyHomeListBindingImpl extends FragmentMyHomeListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 root, 1 RecyclerView, 2 the included toolbar binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {2},
            new int[] {com.branoro.bugu.R.layout.toolbar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMyHomeListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentMyHomeListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 the toolbar, 1 the item list.
        super(bindingComponent, root, 2
            , (com.branoro.bugu.databinding.ToolbarBinding) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rv.setTag(null);
        setRootTag(root);
        // Starts with a full refresh so the title, layout manager and adapter are all set on the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit and is in both masks of executeBindings.
                mDirtyFlags = 0x8L;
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
        // Only variable id 15 is handled; any other id returns false.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.mine.home.list.MyHomeListVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.mine.home.list.MyHomeListVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 is in mask 0xe, so the list and selector are reread, but not in 0x8, so the
            // title and layout manager are left alone.
            mDirtyFlags |= 0x4L;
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
        // Slot 0 is the toolbar and slot 1 the list registered in executeBindings; other slots
        // report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeToolbar((com.branoro.bugu.databinding.ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeVmItemVMs((android.databinding.ObservableArrayList<com.branoro.bugu.ui.mine.home.list.ItemMyHomeVM>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.branoro.bugu.databinding.ToolbarBinding IncludeToolbar, int fieldId) {
        // Only fieldId 0 counts; bit 0x1 is in no mask, so toolbar changes are applied by
        // executeBindingsOn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmItemVMs(android.databinding.ObservableArrayList<com.branoro.bugu.ui.mine.home.list.ItemMyHomeVM> VmItemVMs, int fieldId) {
        // A change to the list sets 0x2, which is in 0xe, so setAdapter runs again with the
        // current list.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock keeps changes made during binding for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.tatarka.bindingcollectionadapter2.OnItemBind<com.branoro.bugu.ui.mine.home.list.ItemMyHomeVM> vmItemSelector = null;
        java.lang.String roottoolbarStringMyHome = null;
        android.databinding.ObservableArrayList<com.branoro.bugu.ui.mine.home.list.ItemMyHomeVM> vmItemVMs = null;
        com.branoro.bugu.ui.mine.home.list.MyHomeListVM vm = mVm;

        // 0xe is 0x8 | 0x4 | 0x2. Example: setVm alone leaves 0x4; 0x4 & 0xe is 0x4, so this block
        // runs, while 0x4 & 0x8 is 0 and the title block is skipped.
        if ((dirtyFlags & 0xeL) != 0) {

                    // read vm.itemVMs
                    vmItemVMs = (vm != null) ? vm.getItemVMs() : null;
                    // read vm.itemSelector
                    vmItemSelector = (vm != null) ? vm.getItemSelector() : null;
                // Moves the slot-1 observer to the current list, or clears it when vm or list is
                // null.
                updateRegistration(1, vmItemVMs);
        }
        if ((dirtyFlags & 0x8L) != 0) {
                // read root.toolbar.my_home
                roottoolbarStringMyHome = getRoot().getResources().getString(com.branoro.bugu.R.string.my_home);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.includeToolbar.setTitle(roottoolbarStringMyHome);
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rv, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // With a null vm both list and selector are null and are passed on as they are.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(rv, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(vmItemSelector), vmItemVMs, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<com.branoro.bugu.ui.mine.home.list.ItemMyHomeVM>) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds<? super com.branoro.bugu.ui.mine.home.list.ItemMyHomeVM>) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        // Runs the toolbar's pending bindings after its title may have been set above.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeToolbar
        flag 1 (0x2L): vm.itemVMs
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
