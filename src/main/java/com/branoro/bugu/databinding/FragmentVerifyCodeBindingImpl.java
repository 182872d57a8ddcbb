/*
 * Binds the verify-code screen's views to a VerifyCodeVM. LiveData from the vm fills the message
 * text, the button labels, the image-code row's visibility and its image. Two inverse listeners
 * push what the user types back into vm.verifyCode and vm.imgCode. setVm, invalidateAll and the
 * LiveData callbacks routed through onFieldChange only OR a bit into mDirtyFlags. executeBindings
 * later takes and clears those bits, re-reads just the vm members whose masks match and writes
 * only the affected views. The included toolbar binding is invalidated, checked, given the
 * lifecycle owner and executed alongside this one.
 */
package com.branoro.bugu.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.bugu.R;

public class FragmentVerifyCodeBindingImpl extends FragmentVerifyCodeBinding  {

    /**
     * Nine binding slots: slot 0, the root layout, holds one include tag named toolbar, whose
     * binding is inflated from R.layout.toolbar into slot 8.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0,
                new String[] {"toolbar"},
                new int[] {8},
                new int[] {R.layout.toolbar});
        // Null means mapBindings collects no extra views by id alone, so every view used here
        // comes from the numbered slots.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Shows a string resource followed by vm.mobile.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Row whose visibility follows vm.showImgCode.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    /**
     * Second input, kept in step with vm.imgCode in both directions.
     */
    @NonNull
    private final android.widget.EditText mboundView5;
    /**
     * Shows the vm.imgCodeData string through setBase64 and fires vm.codeImgClick.
     */
    @NonNull
    private final android.widget.ImageView mboundView6;
    /**
     * Labeled by vm.nextBtn and fires vm.nextClick.
     */
    @NonNull
    private final android.widget.Button mboundView7;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener etCodeTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when etCode's text changes, once the watcher has been attached on a full rebind. It
        // reads mVm at that moment, so it follows a vm set later. It drops the text when the vm or
        // its verifyCode LiveData is null.
        @Override
        public void onChange() {
            // Inverse of vm.verifyCode
            //         is vm.verifyCode.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etCode);
            // vm.verifyCode
            android.arch.lifecycle.MutableLiveData<java.lang.String> vmVerifyCode = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.branoro.bugu.ui.common.verifyCode.VerifyCodeVM vm = mVm;
            // vm.verifyCode != null
            boolean vmVerifyCodeJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmVerifyCode = vm.getVerifyCode();

                vmVerifyCodeJavaLangObjectNull = (vmVerifyCode) != (null);
                if (vmVerifyCodeJavaLangObjectNull) {




                    // LiveData.setValue must be called on the main thread, which is where text
                    // watcher callbacks arrive.
                    vmVerifyCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern as etCodeTextAttrChanged, but copies mboundView5's text into vm.imgCode.
     */
    private android.databinding.InverseBindingListener mboundView5TextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.imgCode
            //         is vm.imgCode.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.branoro.bugu.ui.common.verifyCode.VerifyCodeVM vm = mVm;
            // vm.imgCode != null
            boolean vmImgCodeJavaLangObjectNull = false;
            // vm.imgCode
            android.arch.lifecycle.MutableLiveData<java.lang.String> vmImgCode = null;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmImgCode = vm.getImgCode();

                vmImgCodeJavaLangObjectNull = (vmImgCode) != (null);
                if (vmImgCodeJavaLangObjectNull) {




                    vmImgCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Bits 0x1 to 0x80 mark the eight observable slots, 0x100 a new vm and 0x200 a full rebind.
     * Starting at -1 sets every bit, so nothing is skipped before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills a 9-entry array by slot, using sIncludes to inflate the
     * toolbar into slot 8.
     */
    public FragmentVerifyCodeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentVerifyCodeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 8 as the count of observable slots (ids 0 to 7, as used by onFieldChange), plus
        // the views the base class exposes: slot 3 as btnSms, slot 2 as etCode and slot 8 as
        // includeToolbar.
        super(bindingComponent, root, 8
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (ToolbarBinding) bindings[8]
            );
        // Clears the tags mapBindings used to find the bound views; setRootTag then ties the root
        // view to this binding.
        this.btnSms.setTag(null);
        this.etCode.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Button) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // Schedules the first bind so every view gets its initial value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough, because 0x200 alone matches every
                // read and write mask below.
                mDirtyFlags = 0x200L;
        }
        // The toolbar keeps its own flags, so it is invalidated separately; its bindings run
        // through executeBindingsOn at the end of executeBindings.
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set here or in the toolbar; the flags are read under the same
            // lock the writers use.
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
        // Only variable id 15 is handled. Any other id returns false, and a value that is not a
        // VerifyCodeVM throws ClassCastException at the cast.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.common.verifyCode.VerifyCodeVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.common.verifyCode.VerifyCodeVM Vm) {
        // Null is accepted; the next pass then reads no vm members and views receive null or
        // default values.
        this.mVm = Vm;
        synchronized(this) {
            // 0x100 is in every read mask except the toolbar's, so a new vm makes the next pass
            // re-read all its members and re-register all LiveData slots.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the toolbar's own LiveData bindings observe with the same
        // lifecycle.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 0 mobile, 1 smsBtn, 2 verifyCode, 3 the toolbar,
        // 4 nextBtn, 5 showImgCode, 6 imgCode, 7 imgCodeData. Returning true tells the base class
        // a rebind is needed; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMobile((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmSmsBtn((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmVerifyCode((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeIncludeToolbar((ToolbarBinding) object, fieldId);
            case 4 :
                return onChangeVmNextBtn((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmShowImgCode((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeVmImgCode((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmImgCodeData((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these helpers reacts only to fieldId 0, the whole-value change a LiveData reports,
     * by OR-ing its own bit. Any other fieldId returns false and schedules nothing.
     */
    private boolean onChangeVmMobile(android.arch.lifecycle.MutableLiveData<java.lang.String> VmMobile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSmsBtn(android.arch.lifecycle.MutableLiveData<java.lang.String> VmSmsBtn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmVerifyCode(android.arch.lifecycle.MutableLiveData<java.lang.String> VmVerifyCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(ToolbarBinding IncludeToolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNextBtn(android.arch.lifecycle.MutableLiveData<java.lang.String> VmNextBtn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowImgCode(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> VmShowImgCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmImgCode(android.arch.lifecycle.MutableLiveData<java.lang.String> VmImgCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmImgCodeData(android.arch.lifecycle.MutableLiveData<java.lang.String> VmImgCodeData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under the lock means a change that arrives while views are
        // being written sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmMobileGetValue = null;
        java.lang.String vmImgCodeGetValue = null;
        java.lang.String vmNextBtnGetValue = null;
        java.lang.String vmSmsBtnGetValue = null;
        com.branoro.baselib.binding.command.BindingCommand<Object> vmCodeImgClick = null;
        java.lang.Boolean vmShowImgCodeGetValue = null;
        java.lang.String vmImgCodeDataGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmMobile = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmSmsBtn = null;
        int vmShowImgCodeViewVISIBLEViewGONE = 0;
        boolean vmShowImgCodeGetValueBoolean = false;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmImgCodeData = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmVerifyCode = null;
        com.branoro.baselib.binding.command.BindingCommand<Object> vmSmsClick = null;
        com.branoro.baselib.binding.command.BindingCommand<Object> vmNextClick = null;
        com.branoro.bugu.ui.common.verifyCode.VerifyCodeVM vm = mVm;
        java.lang.String vmVerifyCodeGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmNextBtn = null;
        java.lang.String stringFormatResourcesGetStringWeHaveSendSmsToVmMobileGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> vmShowImgCode = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmImgCode = null;

        // 0x3f7 covers every bit from 0x1 to 0x200 except the toolbar's 0x8. If only the toolbar
        // changed, no vm value is read and just executeBindingsOn below does work.
        if ((dirtyFlags & 0x3f7L) != 0) {


            // Each mask is the member's own bit plus 0x100 (new vm) and 0x200 (full rebind). For
            // example, 0x301 runs when mobile changes, when the vm is replaced or when all is
            // invalidated, but not when only smsBtn (0x2) changes.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (vm != null) {
                        // read vm.mobile
                        vmMobile = vm.getMobile();
                    }
                    // Called even with null, so slot 0 moves off a previous vm's LiveData and
                    // watches the current one; later changes come back through onChangeVmMobile.
                    updateLiveDataRegistration(0, vmMobile);


                    // With no vm or no value, vmMobileGetValue stays null and the string
                    // concatenation appends the text null after the resource string.
                    if (vmMobile != null) {
                        // read vm.mobile.getValue()
                        vmMobileGetValue = vmMobile.getValue();
                    }


                    // read @string/we_have_send_sms_to + vm.mobile.getValue()
                    stringFormatResourcesGetStringWeHaveSendSmsToVmMobileGetValue = mboundView1.getResources().getString(R.string.we_have_send_sms_to) + vmMobileGetValue;
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    if (vm != null) {
                        // read vm.smsBtn
                        vmSmsBtn = vm.getSmsBtn();
                    }
                    updateLiveDataRegistration(1, vmSmsBtn);


                    if (vmSmsBtn != null) {
                        // read vm.smsBtn.getValue()
                        vmSmsBtnGetValue = vmSmsBtn.getValue();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (vm != null) {
                        // read vm.verifyCode
                        vmVerifyCode = vm.getVerifyCode();
                    }
                    updateLiveDataRegistration(2, vmVerifyCode);


                    if (vmVerifyCode != null) {
                        // read vm.verifyCode.getValue()
                        vmVerifyCodeGetValue = vmVerifyCode.getValue();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (vm != null) {
                        // read vm.nextBtn
                        vmNextBtn = vm.getNextBtn();
                    }
                    updateLiveDataRegistration(4, vmNextBtn);


                    if (vmNextBtn != null) {
                        // read vm.nextBtn.getValue()
                        vmNextBtnGetValue = vmNextBtn.getValue();
                    }
            }
            // The click commands are plain getters, not LiveData, so they are read only on a new
            // vm or a full rebind and need no registration.
            if ((dirtyFlags & 0x300L) != 0) {

                    if (vm != null) {
                        // read vm.codeImgClick
                        vmCodeImgClick = vm.getCodeImgClick();
                        // read vm.nextClick
                        vmNextClick = vm.getNextClick();
                        // read vm.smsClick
                        vmSmsClick = vm.getSmsClick();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (vm != null) {
                        // read vm.showImgCode
                        vmShowImgCode = vm.getShowImgCode();
                    }
                    updateLiveDataRegistration(5, vmShowImgCode);


                    // safeUnbox turns a null Boolean into false, so a missing vm or value hides
                    // the row with View.GONE.
                    if (vmShowImgCode != null) {
                        // read vm.showImgCode.getValue()
                        vmShowImgCodeGetValue = vmShowImgCode.getValue();
                    }


                    // read safeUnbox(vm.showImgCode.getValue())
                    vmShowImgCodeGetValueBoolean = android.databinding.ViewDataBinding.safeUnbox(vmShowImgCodeGetValue);
                if((dirtyFlags & 0x320L) != 0) {
                    if(vmShowImgCodeGetValueBoolean) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read safeUnbox(vm.showImgCode.getValue()) ? View.VISIBLE : View.GONE
                    vmShowImgCodeViewVISIBLEViewGONE = ((vmShowImgCodeGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (vm != null) {
                        // read vm.imgCode
                        vmImgCode = vm.getImgCode();
                    }
                    updateLiveDataRegistration(6, vmImgCode);


                    if (vmImgCode != null) {
                        // read vm.imgCode.getValue()
                        vmImgCodeGetValue = vmImgCode.getValue();
                    }
            }
            if ((dirtyFlags & 0x380L) != 0) {

                    if (vm != null) {
                        // read vm.imgCodeData
                        vmImgCodeData = vm.getImgCodeData();
                    }
                    updateLiveDataRegistration(7, vmImgCodeData);


                    if (vmImgCodeData != null) {
                        // read vm.imgCodeData.getValue()
                        vmImgCodeDataGetValue = vmImgCodeData.getValue();
                    }
            }
        }
        // Write phase: each view is updated only under the same mask that read its value, so
        // locals left null by a skipped read are never written.
        if ((dirtyFlags & 0x302L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.btnSms, vmSmsBtnGetValue);
        }
        // Click handlers are rebound only on a new vm or a full rebind; with no vm, null commands
        // are passed on.
        if ((dirtyFlags & 0x300L) != 0) {

            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.btnSms, vmSmsClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView6, vmCodeImgClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView7, vmNextClick, false);
        }
        // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, which
        // keeps the inverse listener's update of vm.verifyCode from looping back into etCode.
        if ((dirtyFlags & 0x304L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etCode, vmVerifyCodeGetValue);
        }
        // Only a full rebind (0x200) attaches the two text watchers and sets the toolbar title.
        // setVm alone does not repeat this, because the listeners read mVm when they fire.
        if ((dirtyFlags & 0x200L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCode, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCodeTextAttrChanged);
            this.includeToolbar.setTitle(getRoot().getResources().getString(R.string.authenticate));
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5TextAttrChanged);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, stringFormatResourcesGetStringWeHaveSendSmsToVmMobileGetValue);
        }
        // Receives the View.VISIBLE or View.GONE value computed in the read phase.
        if ((dirtyFlags & 0x320L) != 0) {

            this.mboundView4.setVisibility(vmShowImgCodeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmImgCodeGetValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            // The imgCodeData string, possibly null, is handed unchanged to the image adapter's
            // setBase64.
            com.branoro.appbase.binding.viewAdapter.image.ViewAdapter.setBase64(this.mboundView6, vmImgCodeDataGetValue);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, vmNextBtnGetValue);
        }
        // Runs the toolbar's pending bindings after this layout's, including the title set above.
        executeBindingsOn(includeToolbar);
    }
    /* flag mapping
        flag 0 (0x1L): vm.mobile
        flag 1 (0x2L): vm.smsBtn
        flag 2 (0x4L): vm.verifyCode
        flag 3 (0x8L): includeToolbar
        flag 4 (0x10L): vm.nextBtn
        flag 5 (0x20L): vm.showImgCode
        flag 6 (0x40L): vm.imgCode
        flag 7 (0x80L): vm.imgCodeData
        flag 8 (0x100L): vm
        flag 9 (0x200L): null
        flag 10 (0x400L): safeUnbox(vm.showImgCode.getValue()) ? View.VISIBLE : View.GONE
        flag 11 (0x800L): safeUnbox(vm.showImgCode.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
