/*
 * Binds a password-login layout to a PwdLoginVM in both directions. Mobile, password, error
 * message and show-password LiveData values flow into two EditTexts, an error TextView, the
 * password field's input type and the eye icon. Text typed into the two EditTexts flows back into
 * the mobile and pwd LiveData. Pending work is kept as bits in mDirtyFlags (0x1 mobile, 0x2
 * errorMsg, 0x4 pwd, 0x8 showPwd, 0x10 vm, 0x20 full invalidation): setVm, LiveData observers and
 * invalidateAll set bits and request a rebind. executeBindings then takes and clears those bits
 * and refreshes only the views that depend on them.
 */
package com.branoro.bugu.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branoro.appbase.binding.viewAdapter.image.ViewAdapter;
import com.branoro.baselib.binding.command.BindingCommand;
import com.branoro.bugu.R;
import com.branoro.bugu.ui.login.pwdLogin.PwdLoginVM;

public class FragmentPwdLoginBindingImpl extends FragmentPwdLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no views looked up by id, so each bound view is
        // reached only by its slot index in the array built by mapBindings.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Slot 1 is the mobile number input, kept in sync with vm.mobile both ways.
     */
    @NonNull
    private final EditText mboundView1;
    /**
     * Slot 2 is the password input; its text follows vm.pwd and its input type follows vm.showPwd.
     */
    @NonNull
    private final EditText mboundView2;
    /**
     * Slot 4 shows vm.errorMsg and is never written back.
     */
    @NonNull
    private final TextView mboundView4;
    /**
     * Slot 5 runs vm.loginClick when clicked.
     */
    @NonNull
    private final Button mboundView5;
    /**
     * Slot 6 runs vm.forgetPwdClick when clicked.
     */
    @NonNull
    private final TextView mboundView6;

    // Writes the edited mobile number back into vm.mobile
    private InverseBindingListener mboundView1TextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // getTextString turns the EditText's current CharSequence into a String before it is
            // stored.
            String text = TextViewBindingAdapter.getTextString(mboundView1);

            PwdLoginVM vm = mVm;
            boolean vmJavaLangObjectNull = false;
            boolean vmMobileJavaLangObjectNull = false;
            MutableLiveData<String> vmMobile = null;
            // The view model is read at change time, not captured, so the watcher keeps working
            // after setVm swaps models; an edit made while vm or its mobile LiveData is null is
            // dropped.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vmMobile = vm.getMobile();
                vmMobileJavaLangObjectNull = (vmMobile) != (null);
                if (vmMobileJavaLangObjectNull) {

                    // LiveData.setValue must run on the main thread, which is where text watchers
                    // fire.
                    vmMobile.setValue(((String) (text)));
                }
            }
        }
    };
    // Writes the edited password back into vm.pwd
    private InverseBindingListener mboundView2TextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(mboundView2);

            PwdLoginVM vm = mVm;
            boolean vmJavaLangObjectNull = false;
            boolean vmPwdJavaLangObjectNull = false;
            MutableLiveData<String> vmPwd = null;
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vmPwd = vm.getPwd();
                vmPwdJavaLangObjectNull = (vmPwd) != (null);
                if (vmPwdJavaLangObjectNull) {

                    vmPwd.setValue(((String) (text)));
                }
            }
        }
    };
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with the single
     * full-invalidation bit.
     */
    private long mDirtyFlags = -1L;

    public FragmentPwdLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the number of view slots, indexes 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPwdLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of observed LiveData slots (ids 0 to 3 in onFieldChange); slot 3 is the
        // eye icon ivPwd.
        super(bindingComponent, root, 4
            , (ImageView) bindings[3]
            );
        // Clears each mapped view's tag once the view is held in a field.
        this.ivPwd.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (Button) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Schedules the first full bind so the views show the view model's state before any change
        // arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x20, so this one bit forces every view
                // update, and it is the only bit that attaches the text watchers.
                mDirtyFlags = 0x20L;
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
        // 15 is the variable id of vm; any other id is rejected with false so the caller knows
        // nothing was set.
        if (15 == variableId) {
            setVm((PwdLoginVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable PwdLoginVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Each LiveData mask also contains 0x10, so a new view model makes executeBindings
            // reread and re-register all four LiveData and rebind the click commands.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids must match the first argument of updateLiveDataRegistration in
        // executeBindings: 0 mobile, 1 errorMsg, 2 pwd, 3 showPwd.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMobile((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeVmErrorMsg((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeVmPwd((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeVmShowPwd((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMobile(MutableLiveData<String> Vm, int fieldId) {
        // A LiveData change is reported with the _all field id; returning true tells the base
        // class to request a rebind for the bit just set.
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmErrorMsg(MutableLiveData<String> Vm, int fieldId) {
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPwd(MutableLiveData<String> Vm, int fieldId) {
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowPwd(MutableLiveData<Boolean> Vm, int fieldId) {
        if (fieldId == com.branoro.bugu.BR._all) {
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
            // The bits are read and zeroed under the lock, so a change that arrives while views
            // are being updated sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PwdLoginVM vm = mVm;
        MutableLiveData<String> vmMobile = null;
        String vmMobileGetValue = null;
        MutableLiveData<String> vmErrorMsg = null;
        String vmErrorMsgGetValue = null;
        MutableLiveData<String> vmPwd = null;
        String vmPwdGetValue = null;
        MutableLiveData<Boolean> vmShowPwd = null;
        Boolean vmShowPwdGetValue = null;
        boolean vmJavaLangObjectNull = false;
        BindingCommand<Object> vmShowPwdClick = null;
        BindingCommand<Object> vmLoginClick = null;
        BindingCommand<Object> vmForgetPwdClick = null;
        int pwdIconRes = 0;
        int pwdInputType = 0;

        // 0x3f is the union of all six input bits; if none is set, no value is read.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                if (vm != null) {
                    // read vm.mobile
                    vmMobile = vm.getMobile();
                }
                // Registration runs even when vmMobile is null, which drops the observer on a
                // previous view model's LiveData.
                updateLiveDataRegistration(0, vmMobile);
                if (vmMobile != null) {
                    // read vm.mobile.getValue()
                    vmMobileGetValue = vmMobile.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (vm != null) {
                    // read vm.errorMsg
                    vmErrorMsg = vm.getErrorMsg();
                }
                updateLiveDataRegistration(1, vmErrorMsg);
                if (vmErrorMsg != null) {
                    // read vm.errorMsg.getValue()
                    vmErrorMsgGetValue = vmErrorMsg.getValue();
                }
            }
            // Click commands depend only on the vm object itself, so they are refreshed only when
            // vm is replaced or on full invalidation.
            if ((dirtyFlags & 0x30L) != 0) {
                // read vm
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {
                    vmShowPwdClick = vm.getShowPwdClick();
                    vmLoginClick = vm.getLoginClick();
                    vmForgetPwdClick = vm.getForgetPwdClick();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (vm != null) {
                    // read vm.pwd
                    vmPwd = vm.getPwd();
                }
                updateLiveDataRegistration(2, vmPwd);
                if (vmPwd != null) {
                    // read vm.pwd.getValue()
                    vmPwdGetValue = vmPwd.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (vm != null) {
                    // read vm.showPwd
                    vmShowPwd = vm.getShowPwd();
                }
                updateLiveDataRegistration(3, vmShowPwd);
                if (vmShowPwd != null) {
                    // read vm.showPwd.getValue()
                    vmShowPwdGetValue = vmShowPwd.getValue();
                }

                // safeUnbox turns a null value into false, so a missing showPwd leaves the
                // password hidden.
                boolean showPwd = ViewDataBinding.safeUnbox(vmShowPwdGetValue);
                if((dirtyFlags & 0x38L) != 0) {
                    if(showPwd) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }

                // When the password is shown, the icon becomes input_cantsee; when it is hidden,
                // input_cansee, so the icon reflects the action a tap would take.
                pwdIconRes = (showPwd) ? (R.mipmap.input_cantsee) : (R.mipmap.input_cansee);
                // 145 = text | visible password, 129 = text | password
                if(showPwd) {
                    pwdInputType = 145;
                }
                else {
                    pwdInputType = 129;
                }
            }
        }

        if ((dirtyFlags & 0x38L) != 0) {
            // The image is set from the resource id alone; the URI argument is null.
            ViewAdapter.setImageUri(this.ivPwd, (String) null, pwdIconRes, false);
            // setInputType is guarded by a build SDK check of 3 or higher, which every current
            // build meets.
            if (getBuildSdkInt() >= 3) {

                this.mboundView2.setInputType(pwdInputType);
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // With a null vm, null commands are passed, which replaces any earlier click handlers.
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.ivPwd, vmShowPwdClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView5, vmLoginClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView6, vmForgetPwdClick, false);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the text is unchanged, so an
            // edit that is pushed into LiveData and comes back does not reset the cursor or loop.
            TextViewBindingAdapter.setText(this.mboundView1, vmMobileGetValue);
        }
        // Watchers are attached only on full invalidation; they need no rebinding on a vm change
        // because they read mVm when they fire.
        if ((dirtyFlags & 0x20L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView1TextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView2TextAttrChanged);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, vmPwdGetValue);
        }
        // 0x32 is errorMsg, vm or full, so the error text changes only when those do.
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, vmErrorMsgGetValue);
        }
    }
}
