/*
 * Binds one device message row: the content and time strings from an ItemDeviceMsgVM go into two
 * text views. setVm and emissions from either MutableLiveData set bits in mDirtyFlags and request
 * a rebind. executeBindings consumes those bits and rereads only the LiveData whose bits are set,
 * then writes only the matching text view. Both LiveData objects are re-registered on each pass
 * that touches them, so swapping the view model also moves the observers.
 */
package com.branoro.bugu.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.bugu.ui.mine.msgCenter.msgList.detail.ItemDeviceMsgVM;

public class ItemDeviceMsgBindingImpl extends ItemDeviceMsgBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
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
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // enable flag for auto invalidate dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemDeviceMsgBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemDeviceMsgBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 for the time LiveData and 1 for the content LiveData.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits are 0x1 for time, 0x2 for content, 0x4 for a new view model and 0x8 for
                // full invalidation. Both read masks include 0x8, so setting it alone refreshes
                // both texts.
                mDirtyFlags = 0x8L;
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
        // Only id 15 is handled; any other id returns false with no change.
        if (15 == variableId) {
            setVm((ItemDeviceMsgVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable ItemDeviceMsgVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 is in both masks 0xd and 0xe, so a new view model refreshes both texts.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Both sources are MutableLiveData of String; the slot number alone decides which
                // dirty bit is set.
                return onChangeVmTime((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmContent((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTime(android.arch.lifecycle.MutableLiveData<java.lang.String> VmTime, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the row dirty; other ids return false.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmContent(android.arch.lifecycle.MutableLiveData<java.lang.String> VmContent, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags together under the lock keeps a change made during the
            // pass for the next rebind.
            mDirtyFlags = 0;
        }
        java.lang.String VmTimeGetValue = null;
        java.lang.String VmContentGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> VmTime = null;
        com.branoro.bugu.ui.mine.msgCenter.msgList.detail.ItemDeviceMsgVM Vm = mVm;
        android.arch.lifecycle.MutableLiveData<java.lang.String> VmContent = null;

        // Example: the time LiveData emits, so flags are 0x1; 0x1 & 0xd is nonzero and time is
        // reread, while 0x1 & 0xe is zero, so content is neither reread nor written.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {
                if (Vm != null) {
                    // read Vm.time
                    VmTime = Vm.getTime();
                }
                // When Vm is null this registers null for slot 0, clearing the earlier observer,
                // and the time text becomes null.
                updateLiveDataRegistration(0, VmTime);

                if (VmTime != null) {
                    // read Vm.time.getValue()
                    VmTimeGetValue = VmTime.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (Vm != null) {
                    // read Vm.content
                    VmContent = Vm.getContent();
                }
                updateLiveDataRegistration(1, VmContent);

                if (VmContent != null) {
                    // read Vm.content.getValue()
                    VmContentGetValue = VmContent.getValue();
                }
            }
        }
        // Content goes to mboundView1 and time to mboundView2, each guarded by the same mask as
        // its read, so a skipped read never writes null over a shown value.
        if ((dirtyFlags & 0xeL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, VmContentGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, VmTimeGetValue);
        }
    }
}
