/*
 * Binds one area list item: a single TextView shows the text of the vm's name LiveData and carries
 * the vm's itemClick command. Bit 0x1 marks a change to the name value, 0x2 a new vm and 0x4 a
 * full refresh. setVm and the LiveData callback set these bits and request a rebind, and
 * executeBindings consumes them.
 */
package com.branoro.bugu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.bugu.ui.common.areaSelect.ItemAreaVM;

public class ItemAreaBindingImpl extends ItemAreaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings fills one slot, holding the root TextView.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView0;

    public ItemAreaBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemAreaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, the name LiveData at local slot 0.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both masks (0x7 and 0x6), so a full invalidate rewrites both the text
                // and the click command.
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
        // 15 is the binding id of the vm variable
        if (15 == variableId) {
            setVm((ItemAreaVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable ItemAreaVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x2 is in both masks, since a new vm brings a new name source and a new itemClick.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeName((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeName(android.arch.lifecycle.MutableLiveData<java.lang.String> Name, int fieldId) {
        // fieldId 0 means the LiveData value changed; 0x1 is only in mask 0x7, so only the text is
        // refreshed.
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
        // Copy-and-clear under the lock keeps a change made during this pass for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String NameValue = null;
        com.branoro.bugu.ui.common.areaSelect.ItemAreaVM Vm = mVm;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> VmItemClick = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> Name = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (Vm != null) {
                    // read Vm.name
                    Name = Vm.getName();
                }
                // Moves slot 0 to the current vm's LiveData, so later name changes come back as
                // onFieldChange(0, ...).
                updateLiveDataRegistration(0, Name);


                if (Name != null) {
                    // read Vm.name.getValue()
                    NameValue = Name.getValue();
                }
        }
        // 0x6 is set only by a new vm or a full refresh; a name change alone keeps the existing
        // command.
        if ((dirtyFlags & 0x6L) != 0) {

                if (Vm != null) {
                    // read Vm.itemClick
                    VmItemClick = Vm.getItemClick();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView0, VmItemClick, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With no vm or no LiveData, NameValue stays null and the text is cleared.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, NameValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
