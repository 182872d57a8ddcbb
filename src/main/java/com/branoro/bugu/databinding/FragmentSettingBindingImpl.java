/*
 * Binds a settings screen layout to a SettingVM: two switches, three clickable rows, a cache-size
 * text, a row whose visibility follows a flag, and an included toolbar whose title comes from a
 * string resource. Changes arrive through setVm or through LiveData observers registered with
 * updateLiveDataRegistration. Each change sets one bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock, rereads only the
 * ViewModel values whose own bit, the vm bit 0x20 or the full-refresh bit 0x40 is set, and pushes
 * them into the views. The included toolbar is invalidated, given the lifecycle owner and executed
 * together with this binding.
 */
package com.branoro.bugu.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.bugu.R;

public class FragmentSettingBindingImpl extends FragmentSettingBinding {

    /**
     * Describes the single include: inside the view at binding index 0, the layout tagged
     * "toolbar" sits at index 8 and uses the toolbar layout, so mapBindings hands back a
     * ToolbarBinding in that slot.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots cover the root layout (0), the seven bound child views (1 to 7) and the
        // included toolbar (8).
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {8},
            new int[] {com.branoro.bugu.R.layout.toolbar});
        // No further views are looked up by id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.support.v7.widget.SwitchCompat mboundView1;
    @NonNull
    private final android.support.v7.widget.SwitchCompat mboundView2;
    @NonNull
    private final android.widget.RelativeLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.RelativeLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.RelativeLayout mboundView7;

    public FragmentSettingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns the nine-element array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentSettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable local fields are reserved, matching ids 0 to 4 in onFieldChange; slot 8
        // becomes the public includeToolbar.
        super(bindingComponent, root, 5
            , (com.branoro.bugu.databinding.ToolbarBinding) bindings[8]
            );
        // Each bound view is taken from its fixed slot, and its tag is cleared once the lookup is
        // done.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.v7.widget.SwitchCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.support.v7.widget.SwitchCompat) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Queues the first full bind, which is also the only pass that sets the toolbar title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: bit 0x40 alone makes every branch in executeBindings run,
                // because each mask tested there (0x7e, 0x60, 0x62, 0x64, 0x68, 0x70, 0x40)
                // contains 0x40.
                mDirtyFlags = 0x40L;
        }
        // The included toolbar keeps its own dirty state, so it has to be invalidated separately.
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if any local bit is set, or failing that, if the included toolbar
        // still has unbound changes.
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
        // Only variable id 15 is accepted and routed to setVm; a non-null object of another type
        // fails the cast. Any other id returns false so the caller knows the variable was not
        // consumed.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.mine.setting.SettingVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.mine.setting.SettingVM Vm) {
        // Bit 0x20 is part of every ViewModel-derived mask (0x60, 0x62, 0x64, 0x68, 0x70), so a
        // new vm makes executeBindings reread every property.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Observers of this binding learn that variable id 15 changed, and the views are updated
        // by a later rebind rather than inline.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passing the owner on lets the toolbar's own LiveData bindings observe with the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is 0 for the included toolbar or the slot given to
        // updateLiveDataRegistration (1 to 4). Each handler sets the matching dirty bit and
        // returns true to ask for a rebind, while an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeToolbar((com.branoro.bugu.databinding.ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeVmIsSmartUpdate((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmIsMsgFree((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmHasUpdate((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmCacheSize((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.branoro.bugu.databinding.ToolbarBinding IncludeToolbar, int fieldId) {
        // Only fieldId 0 sets bit 0x1; any other field id leaves the flags alone and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsSmartUpdate(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> VmIsSmartUpdate, int fieldId) {
        // Bit 0x2 is tested only by mask 0x62, so only the smart-update switch mboundView2 is
        // refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsMsgFree(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> VmIsMsgFree, int fieldId) {
        // Bit 0x4 is tested only by mask 0x64, which refreshes the switch mboundView1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHasUpdate(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> VmHasUpdate, int fieldId) {
        // Bit 0x8 is tested only by mask 0x68, which recomputes the visibility of mboundView6.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCacheSize(android.arch.lifecycle.MutableLiveData<java.lang.String> VmCacheSize, int fieldId) {
        // Bit 0x10 is tested only by mask 0x70, which resets the cache-size text in mboundView4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change arriving while the views are
        // being updated sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When vm is null, each LiveData stays null and its value unboxes to false, so both
        // switches are off, the cache text is null and mboundView6 is GONE.
        java.lang.Boolean vmIsSmartUpdateGetValue = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Boolean> vmMsgFreeCheckChange = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Boolean> vmSmartUpdateCheckChange = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmLogoutClick = null;
        com.branoro.bugu.ui.mine.setting.SettingVM vm = mVm;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> vmIsSmartUpdate = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmClearCacheClick = null;
        java.lang.String vmCacheSizeGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> vmIsMsgFree = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> vmHasUpdate = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmCacheSize = null;
        boolean androidDatabindingViewDataBindingSafeUnboxVmIsSmartUpdateGetValue = false;
        java.lang.Boolean vmIsMsgFreeGetValue = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmAboutClick = null;
        java.lang.Boolean vmHasUpdateGetValue = null;
        boolean androidDatabindingViewDataBindingSafeUnboxVmIsMsgFreeGetValue = false;
        boolean androidDatabindingViewDataBindingSafeUnboxVmHasUpdateGetValue = false;
        int vmHasUpdateViewVISIBLEViewGONE = 0;

        // 0x7e joins every bit from 0x2 to 0x40; when only the toolbar bit 0x1 is set, no
        // ViewModel value is read.
        if ((dirtyFlags & 0x7eL) != 0) {

            // The three click commands are read from vm but not observed, so they are refreshed
            // only for a new vm or a full refresh (mask 0x60).
            if ((dirtyFlags & 0x60L) != 0) {

                if (vm != null) {
                    // read vm.logoutClick
                    vmLogoutClick = vm.getLogoutClick();
                    // read vm.aboutClick
                    vmAboutClick = vm.getAboutClick();
                    // read vm.clearCacheClick
                    vmClearCacheClick = vm.getClearCacheClick();
                }
            }
            // Example: when isSmartUpdate alone changes, dirtyFlags is 0x2. 0x2 & 0x62 is nonzero,
            // while 0x2 & 0x60, 0x64, 0x68 and 0x70 are all zero, so only this block and the
            // second switch run.
            if ((dirtyFlags & 0x62L) != 0) {

                if (vm != null) {
                    // read vm.isSmartUpdate
                    vmIsSmartUpdate = vm.isSmartUpdate();
                    // read vm.smartUpdateCheckChange
                    vmSmartUpdateCheckChange = vm.getSmartUpdateCheckChange();
                }
                // Registers the current isSmartUpdate LiveData in local slot 1, so its later
                // changes come back through onFieldChange case 1 as bit 0x2.
                updateLiveDataRegistration(1, vmIsSmartUpdate);

                // read vm.isSmartUpdate.getValue()
                vmIsSmartUpdateGetValue = ((vmIsSmartUpdate != null) ? vmIsSmartUpdate.getValue() : null);

                // read android.databinding.ViewDataBinding.safeUnbox(vm.isSmartUpdate.getValue())
                androidDatabindingViewDataBindingSafeUnboxVmIsSmartUpdateGetValue = android.databinding.ViewDataBinding.safeUnbox(vmIsSmartUpdateGetValue);
            }
            if ((dirtyFlags & 0x64L) != 0) {

                if (vm != null) {
                    // read vm.isMsgFree
                    vmIsMsgFree = vm.isMsgFree();
                    // read vm.msgFreeCheckChange
                    vmMsgFreeCheckChange = vm.getMsgFreeCheckChange();
                }
                // Slot 2 ties isMsgFree to onFieldChange case 2 and bit 0x4.
                updateLiveDataRegistration(2, vmIsMsgFree);

                // read vm.isMsgFree.getValue()
                vmIsMsgFreeGetValue = ((vmIsMsgFree != null) ? vmIsMsgFree.getValue() : null);

                // read android.databinding.ViewDataBinding.safeUnbox(vm.isMsgFree.getValue())
                androidDatabindingViewDataBindingSafeUnboxVmIsMsgFreeGetValue = android.databinding.ViewDataBinding.safeUnbox(vmIsMsgFreeGetValue);
            }
            if ((dirtyFlags & 0x68L) != 0) {

                if (vm != null) {
                    // read vm.hasUpdate
                    vmHasUpdate = vm.getHasUpdate();
                }
                // Slot 3 ties hasUpdate to onFieldChange case 3 and bit 0x8.
                updateLiveDataRegistration(3, vmHasUpdate);

                // read vm.hasUpdate.getValue()
                vmHasUpdateGetValue = ((vmHasUpdate != null) ? vmHasUpdate.getValue() : null);

                // read android.databinding.ViewDataBinding.safeUnbox(vm.hasUpdate.getValue())
                androidDatabindingViewDataBindingSafeUnboxVmHasUpdateGetValue = android.databinding.ViewDataBinding.safeUnbox(vmHasUpdateGetValue);

                if((dirtyFlags & 0x68L) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxVmHasUpdateGetValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // val vm.hasUpdate.getValue() ? View.VISIBLE : View.GONE
                vmHasUpdateViewVISIBLEViewGONE = ((androidDatabindingViewDataBindingSafeUnboxVmHasUpdateGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x70L) != 0) {

                if (vm != null) {
                    // read vm.cacheSize
                    vmCacheSize = vm.getCacheSize();
                }
                // Slot 4 ties cacheSize to onFieldChange case 4 and bit 0x10.
                updateLiveDataRegistration(4, vmCacheSize);

                // read vm.cacheSize.getValue()
                vmCacheSizeGetValue = ((vmCacheSize != null) ? vmCacheSize.getValue() : null);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {

            // The title depends on no variable, so it is set from the string resource only when
            // the full-refresh bit 0x40 is present, that is after invalidateAll.
            this.includeToolbar.setTitle(getRoot().getResources().getString(R.string.setting));
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The project's SwitchCompat adapter receives the unboxed isMsgFree value together
            // with its check-change command.
            com.branoro.appbase.binding.viewAdapter.SwitchCompat.ViewAdapter.setSwitchState(this.mboundView1, androidDatabindingViewDataBindingSafeUnboxVmIsMsgFreeGetValue, vmMsgFreeCheckChange);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            com.branoro.appbase.binding.viewAdapter.SwitchCompat.ViewAdapter.setSwitchState(this.mboundView2, androidDatabindingViewDataBindingSafeUnboxVmIsSmartUpdateGetValue, vmSmartUpdateCheckChange);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // mboundView3, mboundView5 and mboundView7 take the clear-cache, about and logout
            // commands; all three are set together because they share the 0x60 read block.
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView3, vmClearCacheClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView5, vmAboutClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView7, vmLogoutClick, false);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The cache-size string may be null when vm or the LiveData value is null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmCacheSizeGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Visibility only moves between VISIBLE and GONE according to the unboxed hasUpdate
            // value.
            this.mboundView6.setVisibility(vmHasUpdateViewVISIBLEViewGONE);
        }
        // Runs the included toolbar's pending bindings after this binding's own on every pass, so
        // the title set above is bound in the same pass.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeToolbar
        flag 1 (0x2L): vm.isSmartUpdate
        flag 2 (0x4L): vm.isMsgFree
        flag 3 (0x8L): vm.hasUpdate
        flag 4 (0x10L): vm.cacheSize
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
        flag 7 (0x80L): vm.hasUpdate.getValue() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): vm.hasUpdate.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
