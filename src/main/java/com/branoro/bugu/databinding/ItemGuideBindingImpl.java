/*
 * Binds one guide row: a LinearLayout root holding two TextViews, the first showing the view
 * model's index as text and the second its content string. The index and content LiveData are
 * observed in slots 0 and 1. Their handlers and setVm OR bits 0x1, 0x2 and 0x4 into mDirtyFlags,
 * and invalidateAll sets 0x8. executeBindings clears the flags under the lock, reads only the
 * values whose mask overlaps them and writes just the matching TextView.
 */
package com.branoro.bugu.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemGuideBindingImpl extends ItemGuideBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Starts fully set, so a pending binding is reported until the constructor's invalidateAll
     * narrows it to the full-refresh bit 0x8.
     */
    private  long mDirtyFlags = -1L;

    public ItemGuideBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 sizes the array for the root and its two TextViews, at indices 0, 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemGuideBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots, one each for index and content. The views stay private fields here
        // because the base class exposes none of them.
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
                // A lone 0x8 is enough because it overlaps both masks, 0xd and 0xe.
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
        // The same id 15 is announced by setVm; other ids return false and change nothing.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.addDevice.guide.ItemGuideVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable com.branoro.bugu.ui.addDevice.guide.ItemGuideVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 overlaps both 0xd and 0xe, so a new vm rewrites both texts.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the index LiveData and slot 1 the content LiveData, in the order they are
        // registered in executeBindings; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIndex((android.arch.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmContent((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIndex(android.arch.lifecycle.MutableLiveData<java.lang.Integer> VmIndex, int fieldId) {
        // Only a whole-value change (fieldId 0) marks bit 0x1 and returns true to ask for a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmContent(android.arch.lifecycle.MutableLiveData<java.lang.String> VmContent, int fieldId) {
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
        // Snapshot and clear under the lock, so bits set by a change during this pass survive for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer vmIndexGetValue = null;
        java.lang.String vmContentGetValue = null;
        java.lang.String vmIndexJavaLangStringValueOf = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> VmContent = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Integer> VmIndex = null;
        com.branoro.bugu.ui.addDevice.guide.ItemGuideVM vm = mVm;
        int vmIndexUnbox = 0;

        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd is index, vm and full refresh. A content change sets only 0x2, which fails
                // this test, so the index text is not recomputed.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (vm != null) {
                            // read vm.index
                            VmIndex = vm.getIndex();
                        }
                        // Points slot 0 at the current vm's index LiveData, so later changes reach
                        // onChangeVmIndex.
                        updateLiveDataRegistration(0, VmIndex);


                        // A missing vm, LiveData or value leaves vmIndexGetValue null; safeUnbox
                        // then yields 0 and the row shows "0", while a stored 3 shows "3".
                        if (VmIndex != null) {
                            // read vm.index.getValue()
                            vmIndexGetValue = VmIndex.getValue();
                        }


                        // read safeUnbox(vm.index.getValue())
                        vmIndexUnbox = android.databinding.ViewDataBinding.safeUnbox(vmIndexGetValue);


                        // read String.valueOf(safeUnbox(vm.index.getValue()))
                        vmIndexJavaLangStringValueOf = java.lang.String.valueOf(vmIndexUnbox);
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        if (vm != null) {
                            // read vm.content
                            VmContent = vm.getContent();
                        }
                        updateLiveDataRegistration(1, VmContent);


                        // Content is passed through unchanged, so a null vm or value writes null
                        // text to the second TextView.
                        if (VmContent != null) {
                            // read vm.content.getValue()
                            vmContentGetValue = VmContent.getValue();
                        }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmIndexJavaLangStringValueOf);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmContentGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.index
        flag 1 (0x2L): vm.content
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
      flag mapping end*/
}
