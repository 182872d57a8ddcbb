/*
 * Drives the add-device progress screen from an AddDeviceProcessVM. The model's step LiveData
 * picks which of three step labels is shown in colorTextM, while the other two use colorTextSub.
 * Setting the model, or a new step value, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the bits, reads the step once and sets all three label
 * colors together. Bit 0x1 stands for the step, 0x2 for the model and 0x4 for a full refresh from
 * invalidateAll.
 */
package com.branoro.bugu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.addDevice.process.AddDeviceProcessVM;

public class FragmentAddDeviceProcessBindingImpl extends FragmentAddDeviceProcessBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The toolbar, progress bar and progress text carry ids but no expressions; they fill
        // slots 4 to 6 of the seven-slot array, after the root (0) and step labels one to three
        // (slots 1 to 3).
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.progress, 5);
        sViewsWithIds.put(R.id.tv_progress, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public FragmentAddDeviceProcessBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentAddDeviceProcessBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order, so step three comes
        // from slot 3 and step two from slot 2.
        super(bindingComponent, root, 1
            , (com.branoro.bugu.widget.progress.CircleBarView) bindings[5]
            , (android.support.v7.widget.Toolbar) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvStepOne.setTag(null);
        this.tvStepThree.setTag(null);
        // Only the root and the views with expressions have their lookup tags cleared; the id-only
        // views were found by their ids.
        this.tvStepTwo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // A full refresh passes every mask test in executeBindings, since 0x4 lies inside
                // 0x7.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the id for vm; other ids are reported as not set.
        if (15 == variableId) {
            setVm((AddDeviceProcessVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable AddDeviceProcessVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners that vm changed, then requests a rebind so the new model's step is read
        // and observed.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmStep((android.arch.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmStep(android.arch.lifecycle.MutableLiveData<java.lang.Integer> VmStep, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Only field id 0 from the step LiveData marks it dirty; other ids return
                        // false.
                        mDirtyFlags |= 0x1L;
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
            // Snapshot-and-clear under the lock: a step change during the pass sets new bits for
            // the next pass.
            mDirtyFlags = 0;
        }
        // The field is read once, so the whole pass uses one model even if setVm runs in the
        // meantime.
        com.branoro.bugu.ui.addDevice.process.AddDeviceProcessVM Vm = mVm;
        java.lang.Integer VmStepGetValue = null;
        int VmStepInt1TvStepOneAndroidColorColorTextMTvStepOneAndroidColorColorTextSub = 0;
        int VmStepInt2TvStepTwoAndroidColorColorTextMTvStepTwoAndroidColorColorTextSub = 0;
        int androidDatabindingViewDataBindingSafeUnboxVmStepGetValue = 0;
        boolean VmStepInt2 = false;
        android.arch.lifecycle.MutableLiveData<java.lang.Integer> VmStep = null;
        boolean VmStepInt1 = false;
        int VmStepInt3TvStepThreeAndroidColorColorTextMTvStepThreeAndroidColorColorTextSub = 0;
        boolean VmStepInt3 = false;

        if ((dirtyFlags & 0x7L) != 0) {



                if (Vm != null) {
                    // read vm.step
                    VmStep = Vm.getStep();
                }
                // Moves the LiveData observer to the current step. Under the data binding
                // library's rules, LiveData is observed only once the binding has a lifecycle
                // owner, so without an owner, step updates do not reach the labels.
                updateLiveDataRegistration(0, VmStep);


                // A null LiveData, or a null vm, leaves the value null.
                if (VmStep != null) {
                    // read vm.step.getValue()
                    VmStepGetValue = VmStep.getValue();
                }


                // read android.databinding.ViewDataBinding.safeUnbox(vm.step.getValue())
                androidDatabindingViewDataBindingSafeUnboxVmStepGetValue = android.databinding.ViewDataBinding.safeUnbox(VmStepGetValue);
                // read (android.databinding.ViewDataBinding.safeUnbox(vm.step.getValue())) == (2)
                VmStepInt2 = (androidDatabindingViewDataBindingSafeUnboxVmStepGetValue) == (2);
                // read (android.databinding.ViewDataBinding.safeUnbox(vm.step.getValue())) == (1)
                VmStepInt1 = (androidDatabindingViewDataBindingSafeUnboxVmStepGetValue) == (1);
                // read (android.databinding.ViewDataBinding.safeUnbox(vm.step.getValue())) == (3)
                VmStepInt3 = (androidDatabindingViewDataBindingSafeUnboxVmStepGetValue) == (3);
            if((dirtyFlags & 0x7L) != 0) {
                if(VmStepInt2) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(VmStepInt1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(VmStepInt3) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read android.databinding.ViewDataBinding.safeUnbox(vm.step.getValue()) == 2 ? @color/colorTextM : @color/colorTextSub
                VmStepInt2TvStepTwoAndroidColorColorTextMTvStepTwoAndroidColorColorTextSub = ((VmStepInt2) ? (getColorFromResource(tvStepTwo, R.color.colorTextM)) : (getColorFromResource(tvStepTwo, R.color.colorTextSub)));
                // read android.databinding.ViewDataBinding.safeUnbox(vm.step.getValue()) == 1 ? @color/colorTextM : @color/colorTextSub
                VmStepInt1TvStepOneAndroidColorColorTextMTvStepOneAndroidColorColorTextSub = ((VmStepInt1) ? (getColorFromResource(tvStepOne, R.color.colorTextM)) : (getColorFromResource(tvStepOne, R.color.colorTextSub)));
                // read android.databinding.ViewDataBinding.safeUnbox(vm.step.getValue()) == 3 ? @color/colorTextM : @color/colorTextSub
                VmStepInt3TvStepThreeAndroidColorColorTextMTvStepThreeAndroidColorColorTextSub = ((VmStepInt3) ? (getColorFromResource(tvStepThree, R.color.colorTextM)) : (getColorFromResource(tvStepThree, R.color.colorTextSub)));
        }
        // All three labels are recolored on every pass. With step 2, tvStepTwo gets colorTextM and
        // tvStepOne and tvStepThree get colorTextSub. A step outside 1 to 3 leaves all three on
        // colorTextSub.
        if ((dirtyFlags & 0x7L) != 0) {

            this.tvStepOne.setTextColor(VmStepInt1TvStepOneAndroidColorColorTextMTvStepOneAndroidColorColorTextSub);
            this.tvStepThree.setTextColor(VmStepInt3TvStepThreeAndroidColorColorTextMTvStepThreeAndroidColorColorTextSub);
            this.tvStepTwo.setTextColor(VmStepInt2TvStepTwoAndroidColorColorTextMTvStepTwoAndroidColorColorTextSub);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.step
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
        flag 3 (0x8L): android.databinding.ViewDataBinding.safeUnbox(vm.step.getValue()) == 1 ? @color/colorTextM : @color/colorTextSub
        flag 4 (0x10L): android.databinding.ViewDataBinding.safeUnbox(vm.step.getValue()) == 1 ? @color/colorTextM : @color/colorTextSub
        flag 5 (0x20L): android.databinding.ViewDataBinding.safeUnbox(vm.step.getValue()) == 2 ? @color/colorTextM : @color/colorTextSub
        flag 6 (0x40L): android.databinding.ViewDataBinding.safeUnbox(vm.step.getValue()) == 2 ? @color/colorTextM : @color/colorTextSub
        flag 7 (0x80L): android.databinding.ViewDataBinding.safeUnbox(vm.step.getValue()) == 3 ? @color/colorTextM : @color/colorTextSub
        flag 8 (0x100L): android.databinding.ViewDataBinding.safeUnbox(vm.step.getValue()) == 3 ? @color/colorTextM : @color/colorTextSub
    flag mapping end*/
}
