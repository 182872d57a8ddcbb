/*
 * Binds the new-password fragment layout to a NewPwdVM. The EditText shows the VM's pwd LiveData
 * and writes edits back through etPwdandroidTextAttrChanged. A TextView shows the error message,
 * with visibility taken from isError, and a Button runs the submit command. The toolbar gets a
 * fixed title. State changes only set bits in mDirtyFlags; executeBindings takes and clears them
 * and updates only the matching views.
 */
package com.branoro.bugu.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branoro.appbase.binding.viewAdapter.view.ViewAdapter;
import com.branoro.baselib.binding.command.BindingCommand;
import com.branoro.bugu.R;
import com.branoro.bugu.ui.mine.personalInfo.password.newPwd.NewPwdVM;

public class FragmentNewPwdBindingImpl extends FragmentNewPwdBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five binding slots, with the toolbar include under the root view (index 0) stored in
        // slot 4.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"toolbar"}, new int[] {4}, new int[] {R.layout.toolbar});
        sViewsWithIds = null;
    }

    /**
     * Bits here differ from the mobile screen: 0x1 error message, 0x2 toolbar, 0x4 pwd value, 0x8
     * isError, 0x10 VM replaced, 0x20 full refresh. Each later access is inside
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    @NonNull
    private final android.widget.TextView mboundView2;

    @NonNull
    private final android.widget.Button mboundView3;

    //InverseBindingListener

    private InverseBindingListener etPwdandroidTextAttrChanged = new InverseBindingListener() {

        // Copies the current EditText text into vm.getPwd(), skipping silently when the VM or
        // LiveData is null. The change returns as bit 0x4 through onChangeVmPwd.
        @Override
        public void onChange() {
            // Inverse of VmPwd.getValue()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etPwd);
            // vm
            NewPwdVM vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // VmPwd
            MutableLiveData<String> vmPwd = null;
            // VmPwd != null
            boolean vmPwdJavaLangObjectNullVmSetValueCallbackArg_0 = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmPwd = vm.getPwd();
                vmPwdJavaLangObjectNullVmSetValueCallbackArg_0 = (vmPwd) != (null);
                if (vmPwdJavaLangObjectNullVmSetValueCallbackArg_0) {


                    vmPwd.setValue(callbackArg_0);
                }
            }
        }
    };

    public FragmentNewPwdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the five-element array from the inflated root before the private
        // constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentNewPwdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local observable slots: 0 error message, 1 toolbar, 2 pwd, 3 isError.
        super(bindingComponent, root, 4
            , (android.widget.EditText) bindings[1]
            , (ToolbarBinding) bindings[4]
            );
        // Each mapped view's tag is reset to null after it is located.
        this.etPwd.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Queues a first full pass so the watcher and title are installed without a VM.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask below contains 0x20, so this single bit makes the next pass re-read
                // all VM values and reinstall the watcher.
                mDirtyFlags = 0x20L;
        }
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A pending change in either this binding or the nested toolbar binding counts as
            // pending.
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
        // Variable id 15 is the only one handled, matching notifyPropertyChanged in setVm. Other
        // ids return false.
        if (15 == variableId) {
            setVm((NewPwdVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable NewPwdVM Vm) {
        // Only stores the VM and marks 0x10. The observers switch to the new VM's LiveData during
        // the next executeBindings.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateLiveDataRegistration calls: 0 error message, 2 pwd, 3
        // isError, with the toolbar at 1. Returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmErrorMsg((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeIncludeToolbar((ToolbarBinding) object, fieldId);
            case 2 :
                return onChangeVmPwd((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeVmIsError((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmErrorMsg(MutableLiveData<String> VmErrorMsg, int fieldId) {
        // Only fieldId 0 sets a bit; other ids return false. The same rule holds in each handler
        // below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(ToolbarBinding IncludeToolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPwd(MutableLiveData<String> VmPwd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsError(MutableLiveData<Integer> VmIsError, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means changes arriving during this pass set new bits and
            // cause another pass.
            mDirtyFlags = 0;
        }
        java.lang.String vmPwdGetValue = null;
        // liveData.getValue()
        java.lang.Integer vmIsErrorGetValue = null;
        // vm
        NewPwdVM vm = mVm;
        java.lang.String vmErrorMsgGetValue = null;
        // VmErrorMsg
        MutableLiveData<String> vmErrorMsg = null;
        // VmPwd
        MutableLiveData<String> vmPwd = null;
        // Stays 0 when isError is null, and safeUnbox also maps a null value to 0.
        int androidDatabindingViewDataBindingSafeUnboxVmIsErrorGetValue = 0;
        // vm.getSubmitClick()
        BindingCommand<Object> vmSubmitClick = null;
        // VmIsError
        MutableLiveData<Integer> vmIsError = null;

        // 0x3d is 0x20|0x10|0x8|0x4|0x1, meaning every bit except the toolbar's 0x2. A
        // toolbar-only change reads nothing from the VM.
        if ((dirtyFlags & 0x3dL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {
                    if (vm != null) {
                        // read vm.ErrorMsg
                        vmErrorMsg = vm.getErrorMsg();
                    }
                    // Slot 0 now observes the current error LiveData; a null argument stops
                    // observing.
                    updateLiveDataRegistration(0, vmErrorMsg);
                    // read VmErrorMsg.getValue()
                    vmErrorMsgGetValue = (vmErrorMsg != null) ? vmErrorMsg.getValue() : null;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    if (vm != null) {
                        // read vm.Pwd
                        vmPwd = vm.getPwd();
                    }
                    // Slot 2 follows the pwd LiveData, whose changes set bit 0x4 and refresh the
                    // EditText at the 0x34 check below.
                    updateLiveDataRegistration(2, vmPwd);
                    // read VmPwd.getValue()
                    vmPwdGetValue = (vmPwd != null) ? vmPwd.getValue() : null;
            }
            // The submit command is not observed, so it is re-read only for a new VM or a full
            // refresh.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (vm != null) {
                        // read vm.getSubmitClick()
                        vmSubmitClick = vm.getSubmitClick();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    if (vm != null) {
                        // read vm.isError()
                        vmIsError = vm.isError();
                    }
                    updateLiveDataRegistration(3, vmIsError);
                    // read VmIsError.getValue()
                    vmIsErrorGetValue = (vmIsError != null) ? vmIsError.getValue() : null;
                    // read ViewDataBinding.safeUnbox(VmIsError.getValue())
                    androidDatabindingViewDataBindingSafeUnboxVmIsErrorGetValue = ViewDataBinding.safeUnbox(vmIsErrorGetValue);
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.etPwd, vmPwdGetValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.etPwd, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPwdandroidTextAttrChanged);
            // The title comes from a string resource and is set only on a full refresh, since it
            // does not depend on the VM.
            this.includeToolbar.setTitle(getRoot().getResources().getString(R.string.set_pwd));
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, vmErrorMsgGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The raw Integer serves as a visibility constant. A missing value gives 0, which is
            // View.VISIBLE.
            this.mboundView2.setVisibility(androidDatabindingViewDataBindingSafeUnboxVmIsErrorGetValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            ViewAdapter.onClickCommand(this.mboundView3, vmSubmitClick, false);
        }
        // Flushes the toolbar binding's pending work, including the title set above, in the same
        // pass.
        executeBindingsOn(includeToolbar);
    }
}
