/*
 * Binds a three-view share-panel item (a LinearLayout root, an ImageView and a TextView) to an
 * ItemSharePanelVM. Four things set bits in mDirtyFlags and ask for a rebind: setVm, changes to
 * the VM's title and icon LiveData (reported through onFieldChange), and invalidateAll.
 * executeBindings later takes and clears those bits under the lock. It then refreshes only the
 * views whose masks the bits hit. The title and icon LiveData are registered as local fields 0 and
 * 1, and that registration is how their changes reach onFieldChange.
 */
package com.branoro.bugu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemSharePanelBindingImpl extends ItemSharePanelBinding  {

    /**
     * Both are null, so mapBindings gets no included layouts and no id-only views to collect.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemSharePanelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a 3-slot array, which the private constructor reads as root, image
        // and text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSharePanelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of local observable fields: ids 0 (title) and 1 (icon), as used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Runs last, after every view field is assigned, so the first executeBindings fills all
        // three views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are replaced, not ORed, with 0x8. That bit lies inside all three masks used in
        // executeBindings (0xd, 0xc, 0xe), so every view is rebound.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true while any bit still waits for executeBindings. The lock matches the
            // writers in the change callbacks.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 15 is accepted, and it is routed to setVm. Any other id returns false and
        // changes nothing. For id 15, an object of another type fails at the cast with
        // ClassCastException.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.common.sharePanel.ItemSharePanelVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.common.sharePanel.ItemSharePanelVM Vm) {
        // Bit 0x4 falls in every mask, so a new VM re-reads title, click and icon. With a null VM
        // the text becomes null, the click command null and the icon 0.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId says which registered LiveData fired: 0 is the title and 1 is the icon.
        // Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitle((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmIcon((android.arch.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTitle(android.arch.lifecycle.MutableLiveData<java.lang.String> VmTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Only fieldId 0 (the whole value) marks the title dirty. Any other
                        // fieldId returns false.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmIcon(android.arch.lifecycle.MutableLiveData<java.lang.Integer> VmIcon, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step. A change that arrives during the
        // rest of this method therefore sets a fresh bit for the next pass and is not wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmTitleGetValue = null;
        com.branoro.bugu.ui.common.sharePanel.ItemSharePanelVM vm = mVm;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmItemClickCommand = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmTitle = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmIconGetValue = 0;
        java.lang.Integer vmIconGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Integer> vmIcon = null;

        // The mask 0xd is title, vm or full invalidation. For example, an icon-only change (0x2)
        // gives 0x2 & 0xd = 0, so the text is not touched.
        if ((dirtyFlags & 0xdL) != 0) {



                if (vm != null) {
                    // read vm.title
                    vmTitle = vm.getTitle();
                }
                // This is called even when vmTitle is null, so replacing or clearing the VM swaps
                // the observer over to the current LiveData, or to none.
                updateLiveDataRegistration(0, vmTitle);


                if (vmTitle != null) {
                    // read vm.title.getValue()
                    vmTitleGetValue = vmTitle.getValue();
                }
        }
        // The click command depends only on vm (0x4) or full invalidation (0x8). LiveData changes
        // (0x1, 0x2) never rebind it.
        if ((dirtyFlags & 0xcL) != 0) {



                if (vm != null) {
                    // read vm.itemClick
                    vmItemClickCommand = vm.getItemClick();
                }
        }
        // The mask 0xe is icon, vm or full invalidation. safeUnbox turns a missing VM, LiveData or
        // value into 0.
        if ((dirtyFlags & 0xeL) != 0) {



                if (vm != null) {
                    // read vm.icon
                    vmIcon = vm.getIcon();
                }
                updateLiveDataRegistration(1, vmIcon);


                if (vmIcon != null) {
                    // read vm.icon.getValue()
                    vmIconGetValue = vmIcon.getValue();
                }


                // read android.databinding.ViewDataBinding.safeUnbox(vm.icon.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmIconGetValue = android.databinding.ViewDataBinding.safeUnbox(vmIconGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView0, vmItemClickCommand, false);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The image adapter receives a null URI string plus the icon resource int, which is 0
            // when no value is present.
            com.branoro.appbase.binding.viewAdapter.image.ViewAdapter.setImageUri(this.mboundView1, (java.lang.String) null, androidxDatabindingViewDataBindingSafeUnboxVmIconGetValue, false);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The text is null whenever the VM, its title LiveData or that LiveData's value is
            // null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmTitleGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.title
        flag 1 (0x2L): vm.icon
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
