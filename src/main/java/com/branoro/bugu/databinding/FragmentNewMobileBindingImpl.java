/*
 * Binds the new-mobile fragment layout to a NewMobileVM. The EditText shows the VM's mobile
 * LiveData and writes user edits back into it through etMobileandroidTextAttrChanged. A TextView
 * shows the error message, with its visibility taken from the isError LiveData, and a Button runs
 * the next-click command. The included toolbar gets a fixed title. Setters and LiveData callbacks
 * only set bits in mDirtyFlags and ask for a rebind; executeBindings later takes and clears those
 * bits and updates only the views whose bits are set.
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
import com.branoro.bugu.ui.mine.personalInfo.mobile.newMobile.NewMobileVM;

public class FragmentNewMobileBindingImpl extends FragmentNewMobileBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five binding slots. The toolbar include sits inside the root view (index 0) and fills
        // slot 4, which the constructor casts to ToolbarBinding.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"toolbar"}, new int[] {4}, new int[] {R.layout.toolbar});
        sViewsWithIds = null;
    }

    /**
     * Pending-update bits, as used below: 0x1 mobile value, 0x2 error message, 0x4 toolbar, 0x8
     * isError, 0x10 VM replaced, 0x20 full refresh. Every access after this initializer happens
     * inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    @NonNull
    private final android.widget.TextView mboundView2;

    @NonNull
    private final android.widget.Button mboundView3;

    //InverseBindingListener

    private InverseBindingListener etMobileandroidTextAttrChanged = new InverseBindingListener() {

        // Runs on each text change in etMobile and copies the text into vm.getMobile(). It does
        // nothing if the VM or its LiveData is null. The resulting LiveData change comes back
        // through onChangeVmMobile as bit 0x1.
        @Override
        public void onChange() {
            // Inverse of VmMobile.getValue()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etMobile);
            // vm
            NewMobileVM vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // VmMobile
            MutableLiveData<String> vmMobile = null;
            // VmMobile != null
            boolean vmMobileJavaLangObjectNullVmSetValueCallbackArg_0 = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmMobile = vm.getMobile();
                vmMobileJavaLangObjectNullVmSetValueCallbackArg_0 = (vmMobile) != (null);
                if (vmMobileJavaLangObjectNullVmSetValueCallbackArg_0) {


                    vmMobile.setValue(callbackArg_0);
                }
            }
        }
    };

    public FragmentNewMobileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills a five-element array with the views and
        // the toolbar binding before the private constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentNewMobileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of local observable slots, ids 0 to 3, as dispatched in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.EditText) bindings[1]
            , (ToolbarBinding) bindings[4]
            );
        // Each mapped view has its tag reset to null once it has been located in the bindings
        // array.
        this.etMobile.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Queues a first full pass, so the text watcher and toolbar title are installed even
        // before any VM is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x20 is set, but every mask in executeBindings contains 0x20, so a full
                // refresh re-reads all VM values. For example, 0x31 & 0x20 is nonzero, so the
                // mobile text is read again.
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
        // 15 is the only variable id this layout takes, and it is the same id setVm reports
        // through notifyPropertyChanged. Any other id returns false and is ignored.
        if (15 == variableId) {
            setVm((NewMobileVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable NewMobileVM Vm) {
        // Only stores the VM and sets bit 0x10. The old VM's LiveData stays observed until
        // executeBindings registers the new VM's objects in the same slots.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner down so the toolbar binding's LiveData observers follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 mobile, 1 error message,
        // 3 isError. Slot 2 is the included toolbar. Returning true requests a rebind, and unknown
        // slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMobile((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeVmErrorMsg((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeIncludeToolbar((ToolbarBinding) object, fieldId);
            case 3 :
                return onChangeVmIsError((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMobile(MutableLiveData<String> VmMobile, int fieldId) {
        // Only fieldId 0 sets a bit; any other id leaves the flags unchanged and returns false.
        // The same rule holds for the three handlers below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmErrorMsg(MutableLiveData<String> VmErrorMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(ToolbarBinding IncludeToolbar, int fieldId) {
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
            // Copying and clearing under the lock means a change arriving during this pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // liveData.getValue()
        java.lang.Integer vmIsErrorGetValue = null;
        // VmMobile
        MutableLiveData<String> vmMobile = null;
        java.lang.String vmErrorMsgGetValue = null;
        // vm
        NewMobileVM vm = mVm;
        // VmErrorMsg
        MutableLiveData<String> vmErrorMsg = null;
        // safeUnbox turns a null Integer into 0.
        int androidDatabindingViewDataBindingSafeUnboxVmIsErrorGetValue = 0;
        // vm.getNextClick()
        BindingCommand<Object> vmNextClick = null;
        // liveData.getValue()
        String vmMobileGetValue = null;
        // VmIsError
        MutableLiveData<Integer> vmIsError = null;

        // 0x3b is 0x20|0x10|0x8|0x2|0x1, meaning every bit except the toolbar's 0x4. A
        // toolbar-only change skips all VM reads and goes straight to executeBindingsOn.
        if ((dirtyFlags & 0x3bL) != 0) {


            // 0x31 covers a full refresh, a new VM, or a mobile value change. With a null VM,
            // vmMobile stays null, slot 0 stops observing, and the EditText text is set from null.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (vm != null) {
                        // read vm.Mobile
                        vmMobile = vm.getMobile();
                    }
                    // Moves slot 0's observer to the current LiveData, so later value changes
                    // reach onChangeVmMobile.
                    updateLiveDataRegistration(0, vmMobile);
                    // read VmMobile.getValue()
                    vmMobileGetValue = (vmMobile != null) ? vmMobile.getValue() : null;
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (vm != null) {
                        // read vm.ErrorMsg
                        vmErrorMsg = vm.getErrorMsg();
                    }
                    updateLiveDataRegistration(1, vmErrorMsg);
                    // read VmErrorMsg.getValue()
                    vmErrorMsgGetValue = (vmErrorMsg != null) ? vmErrorMsg.getValue() : null;
            }
            // The click command is not observed, so it is re-read only on a new VM or a full
            // refresh (0x30).
            if ((dirtyFlags & 0x30L) != 0) {

                    if (vm != null) {
                        // read vm.getNextClick()
                        vmNextClick = vm.getNextClick();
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
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.etMobile, vmMobileGetValue);
        }
        // The watcher and the title do not depend on the VM, so they are set only on a full
        // refresh (0x20), not on setVm.
        if ((dirtyFlags & 0x20L) != 0) {

            // Only the inverse listener is passed, so edits are routed into the mobile LiveData
            // and no other text callback is installed.
            TextViewBindingAdapter.setTextWatcher(this.etMobile, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etMobileandroidTextAttrChanged);
            this.includeToolbar.setTitle(getRoot().getResources().getString(R.string.bind_new_mobile));
        }
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, vmErrorMsgGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The Integer is used directly as a visibility constant. A null VM, LiveData or value
            // gives 0, which equals View.VISIBLE, so the error view is shown.
            this.mboundView2.setVisibility(androidDatabindingViewDataBindingSafeUnboxVmIsErrorGetValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            ViewAdapter.onClickCommand(this.mboundView3, vmNextClick, false);
        }
        // Runs the toolbar binding's pending work in this same pass, so the title set above takes
        // effect now.
        executeBindingsOn(includeToolbar);
    }
}
