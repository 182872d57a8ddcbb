/*
 * Binds a set-password screen to a SetPwdVM both ways. The password EditText mirrors vm.pwd in
 * both directions, an error message and a button label come from LiveData, three click commands go
 * to the submit button and two text views, and vm.isRegister's integer is used directly as the
 * visibility of two views. The included toolbar gets a fixed title from a string resource. Setters
 * and observers only set bits in mDirtyFlags; executeBindings snapshots them, re-registers
 * LiveData observers in slots 0–4 and updates only the views whose bits are set, while the inverse
 * listener writes typed text back into vm.pwd.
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
import android.view.View;

public class FragmentSetPwdBindingImpl extends FragmentSetPwdBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: the EditText sits in slot 1, the toolbar included into root slot 0 lands in
        // slot 8, and views 0 and 2–7 fill the rest; with sViewsWithIds null, no view is found by
        // id alone.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {8},
            new int[] {com.branoro.bugu.R.layout.toolbar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    // Inverse Binding Event Handlers
    private InverseBindingListener etPwdandroidTextAttrChanged = new InverseBindingListener() {
        // Called by the text watcher installed in executeBindings each time the EditText's text
        // changes; it reads the current text and pushes it into vm.pwd.
        @Override
        public void onChange() {
            // Inverse of vm.pwd.getValue()
            //         is vm.pwd.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etPwd);
            // localize variables for thread safety
            com.branoro.bugu.ui.login.setPwd.SetPwdVM vm = mVm;
            // vm.pwd != null
            boolean vmPwdJavaLangObjectNull = false;
            // vm.pwd
            MutableLiveData<java.lang.String> vmPwd = null;
            // vm != null
            vmPwdJavaLangObjectNull = (vm) != (null);
            // With no VM yet, the typed text is dropped and nothing is stored.
            if (vmPwdJavaLangObjectNull) {



                vmPwd = vm.getPwd();

                vmPwdJavaLangObjectNull = (vmPwd) != (null);
                // A VM whose pwd LiveData is null also drops the text.
                if (vmPwdJavaLangObjectNull) {




                    // setValue fires the pwd observer in slot 3, so a rebind follows and writes
                    // the same text back to etPwd; TextViewBindingAdapter.setText leaves the view
                    // alone when the text is equal, which keeps this round trip from looping.
                    vmPwd.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentSetPwdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentSetPwdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observer slots, ids 0 to 4, matching the cases in onFieldChange; the EditText and
        // toolbar come from slots 1 and 8.
        super(bindingComponent, root, 5
            , (android.widget.EditText) bindings[1]
            , (com.branoro.bugu.databinding.ToolbarBinding) bindings[8]
            );
        this.etPwd.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones starting value of mDirtyFlags becomes
        // 0x40 here and a first full bind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in every mask tested in executeBindings, so it forces every view to be
                // written; it is also the only bit that installs the text watcher and the toolbar
                // title.
                mDirtyFlags = 0x40L;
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
        // Pending work counts if either this binding's bits or the included toolbar's pending
        // state is set.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 15, the id setVm notifies, is accepted; any other id returns false and
        // changes nothing.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.login.setPwd.SetPwdVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.branoro.bugu.ui.login.setPwd.SetPwdVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x20 makes every VM-dependent mask match on the next pass, so all LiveData are
            // reread and re-registered even if the same VM is set again.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included toolbar observes with the same lifecycle owner as this
        // binding.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot to bit: 0 errorMsg, 1 btn, 2 toolbar, 3 pwd, 4 isRegister; these ids must match the
        // registration calls in executeBindings, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmErrorMsg((MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmBtn((MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeIncludeToolbar((com.branoro.bugu.databinding.ToolbarBinding) object, fieldId);
            case 3 :
                return onChangeVmPwd((MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmIsRegister((MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmErrorMsg(MutableLiveData<java.lang.String> VmErrorMsg, int fieldId) {
        // Only a field id of 0 sets the bit and returns true so a rebind is scheduled; any other
        // property id is ignored. The handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBtn(MutableLiveData<java.lang.String> VmBtn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.branoro.bugu.databinding.ToolbarBinding IncludeToolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPwd(MutableLiveData<java.lang.String> VmPwd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsRegister(MutableLiveData<java.lang.Integer> VmIsRegister, int fieldId) {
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
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a change that lands mid-pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmPwdGetValue = null;
        MutableLiveData<java.lang.String> vmErrorMsg = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmIsRegisterGetValue = 0;
        MutableLiveData<java.lang.String> vmBtn = null;
        java.lang.Integer vmIsRegisterGetValue = null;
        MutableLiveData<java.lang.Integer> vmIsRegister = null;
        com.branoro.bugu.ui.login.setPwd.SetPwdVM vm = mVm;
        java.lang.String vmErrorMsgGetValue = null;
        com.branoro.baselib.binding.command.BindingCommand vmPrivacyClick = null;
        MutableLiveData<java.lang.String> vmPwd = null;
        com.branoro.baselib.binding.command.BindingCommand vmServiceClick = null;
        java.lang.String vmBtnGetValue = null;
        com.branoro.baselib.binding.command.BindingCommand vmSubmitClick = null;

        // 0x7b is every bit but 0x4, the toolbar's, so a toolbar-only change skips the VM reads
        // and is left to executeBindingsOn.
        if ((dirtyFlags & 0x7bL) != 0) {


            // 0x61 is the errorMsg bit 0x1 plus the VM bit 0x20 plus the full-pass bit 0x40; a
            // null VM or LiveData writes null to the error text.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (vm != null) {
                        // read vm.errorMsg
                        vmErrorMsg = vm.getErrorMsg();
                    }
                // Registering even with null moves slot 0 off any LiveData of a previous VM, so
                // the old VM's data no longer triggers rebinds.
                updateLiveDataRegistration(0, vmErrorMsg);


                    if (vmErrorMsg != null) {
                        // read vm.errorMsg.value
                        vmErrorMsgGetValue = vmErrorMsg.getValue();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (vm != null) {
                        // read vm.btn
                        vmBtn = vm.getBtn();
                    }
                updateLiveDataRegistration(1, vmBtn);


                    if (vmBtn != null) {
                        // read vm.btn.value
                        vmBtnGetValue = vmBtn.getValue();
                    }
            }
            // The three click commands are not observed; they are reread only after setVm or a
            // full pass.
            if ((dirtyFlags & 0x60L) != 0) {



                    if (vm != null) {
                        // read vm.getPrivacyClick()
                        vmPrivacyClick = vm.getPrivacyClick();
                        // read vm.getServiceClick()
                        vmServiceClick = vm.getServiceClick();
                        // read vm.getSubmitClick()
                        vmSubmitClick = vm.getSubmitClick();
                    }
            }
            // Reading pwd re-registers slot 3, which is also what carries the inverse listener's
            // own setValue back here.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (vm != null) {
                        // read vm.pwd
                        vmPwd = vm.getPwd();
                    }
                updateLiveDataRegistration(3, vmPwd);


                    if (vmPwd != null) {
                        // read vm.pwd.getValue()
                        vmPwdGetValue = vmPwd.getValue();
                    }
            }
            // The Integer is unboxed with safeUnbox, so a null value or a null VM gives 0 instead
            // of an exception; 0 is View.VISIBLE, so both views are then shown.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (vm != null) {
                        // read vm.isRegister
                        vmIsRegister = vm.isRegister();
                    }
                updateLiveDataRegistration(4, vmIsRegister);


                    if (vmIsRegister != null) {
                        // read vm.isRegister.getValue()
                        vmIsRegisterGetValue = vmIsRegister.getValue();
                    }


                    // read android.databinding.ViewDataBinding.safeUnbox(vm.isRegister.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxVmIsRegisterGetValue = ViewDataBinding.safeUnbox(vmIsRegisterGetValue);
            }
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The forward half of the two-way binding; the reverse half is
            // etPwdandroidTextAttrChanged.
            TextViewBindingAdapter.setText(this.etPwd, vmPwdGetValue);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Set only when bit 0x40 is present, at construction and after invalidateAll; the only
            // active part of the watcher is the inverse listener, and the toolbar title comes from
            // a string resource rather than the VM.
            TextViewBindingAdapter.setTextWatcher(this.etPwd, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPwdandroidTextAttrChanged);
            this.includeToolbar.setTitle(getRoot().getResources().getString(com.branoro.bugu.R.string.set_pwd));
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, vmErrorMsgGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // mboundView3 is the button that takes its label from vm.btn and, below, the submit
            // command.
            TextViewBindingAdapter.setText(this.mboundView3, vmBtnGetValue);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView3, vmSubmitClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView6, vmServiceClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView7, vmPrivacyClick, false);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The value is taken as a View visibility constant and applied to mboundView4 and
            // mboundView5 alike.
            this.mboundView4.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVmIsRegisterGetValue);
            this.mboundView5.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVmIsRegisterGetValue);
        }
        // Runs the included toolbar's pending bindings last, after its title may have been set
        // above.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.errorMsg
        flag 1 (0x2L): vm.btn
        flag 2 (0x4L): includeToolbar
        flag 3 (0x8L): vm.pwd
        flag 4 (0x10L): vm.isRegister
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
    flag mapping end*/
}
