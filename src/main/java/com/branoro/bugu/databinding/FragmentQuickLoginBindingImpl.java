/*
 * Binds the quick login fragment's views to a QuickLoginVM in both directions. LiveData values
 * from the view model set text, visibility, colours, backgrounds and clickability, and three edit
 * boxes push typed text back into the view model's LiveData. Changes are tracked as bits in
 * mDirtyFlags: each observed LiveData owns one bit, which onFieldChange sets; setVm sets the
 * view-model bit; and invalidateAll sets the bit that forces a full pass. requestRebind leads to
 * executeBindings, which takes and clears the flags under the object lock, reads only the values
 * whose bits are set, re-registers observers on the LiveData it read, and writes only the views
 * affected. Click and text-change commands are fetched and attached only when the view model
 * changes or everything is invalidated.
 */
package com.branoro.bugu.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branoro.appbase.binding.viewAdapter.view.ViewAdapter;
import com.branoro.baselib.binding.command.BindingCommand;
import com.branoro.bugu.R;
import com.branoro.bugu.ui.login.quickLogin.QuickLoginVM;

/**
 * mVm and btnSms come from FragmentQuickLoginBinding; every other view is held here, each taken
 * from the array that mapBindings fills.
 */
public class FragmentQuickLoginBindingImpl extends FragmentQuickLoginBinding  {

    /**
     * Both lookup tables are null because the layout has no included layouts and no views found by
     * id only, so mapBindings locates all 13 views through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    private final EditText etMobile;
    /**
     * Holds both third-party icons; its visibility is derived from theirs in executeBindings.
     */
    @NonNull
    private final LinearLayout layoutThirdParty;
    @NonNull
    private final ImageView ivWechat;
    @NonNull
    private final ImageView ivQq;
    @NonNull
    private final EditText etCode;
    /**
     * Row around the image code box and picture, shown or hidden by vm.showImgCode.
     */
    @NonNull
    private final LinearLayout layoutImgCode;
    @NonNull
    private final EditText etImgCode;
    @NonNull
    private final ImageView ivImgCode;
    @NonNull
    private final Button btnLogin;
    @NonNull
    private final TextView tvService;
    @NonNull
    private final TextView tvPrivacy;
    // listeners
    private InverseBindingListener mobileTextListener = new InverseBindingListener() {

        // Runs when etMobile's text changes. It copies the current text into vm.mobile so the view
        // model sees typed input.
        @Override
        public void onChange() {
            // Inverse of vm.mobile.get()
            //         is vm.mobile.set(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etMobile);
            // localize variables for thread safety
            // vm
            QuickLoginVM vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.mobile
            MutableLiveData<String> vmMobile = null;
            // vm.mobile != null
            boolean vmMobileJavaLangObjectNull = false;


            // With no view model, or no mobile LiveData, the typed text is dropped; text typed
            // before setVm never reaches the model.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmMobile = vm.getMobile();

                vmMobileJavaLangObjectNull = (vmMobile) != (null);
                if (vmMobileJavaLangObjectNull) {




                    // Through the slot 0 observer registration, setValue marks flag 0x1 and so
                    // queues a pass that writes the same text back into etMobile.
                    vmMobile.setValue(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener codeTextListener = new InverseBindingListener() {

        // Same pattern for etCode and vm.code, the slot 3 LiveData whose change sets flag 0x8.
        @Override
        public void onChange() {
            // Inverse of vm.code.get()
            //         is vm.code.set(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etCode);
            // localize variables for thread safety
            // vm
            QuickLoginVM vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.code != null
            boolean vmCodeJavaLangObjectNull = false;
            // vm.code
            MutableLiveData<String> vmCode = null;


            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmCode = vm.getCode();

                vmCodeJavaLangObjectNull = (vmCode) != (null);
                if (vmCodeJavaLangObjectNull) {




                    vmCode.setValue(callbackArg_0);
                }
            }
        }
    };
    private InverseBindingListener imgCodeTextListener = new InverseBindingListener() {

        // Same pattern for etImgCode and vm.imgCode, the slot 4 LiveData whose change sets flag
        // 0x10.
        @Override
        public void onChange() {
            // Inverse of vm.imgCode.get()
            //         is vm.imgCode.set(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etImgCode);
            // localize variables for thread safety
            // vm
            QuickLoginVM vm = mVm;
            // vm.imgCode != null
            boolean vmImgCodeJavaLangObjectNull = false;
            // vm.imgCode
            MutableLiveData<String> vmImgCode = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmImgCode = vm.getImgCode();

                vmImgCodeJavaLangObjectNull = (vmImgCode) != (null);
                if (vmImgCodeJavaLangObjectNull) {




                    vmImgCode.setValue(callbackArg_0);
                }
            }
        }
    };

    /**
     * Public entry: mapBindings walks root and returns the 13 views indexed by their binding tags,
     * which the private constructor then casts into fields.
     */
    public FragmentQuickLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * The 10 passed up is the number of observable slots, matching local field ids 0 to 9 handled
     * in onFieldChange; bindings[3] becomes btnSms in the superclass.
     */
    private FragmentQuickLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 10
            , (android.widget.TextView) bindings[3]
            );
        // Each setTag(null) clears the binding tag that mapBindings used to find the view, once
        // that view is stored in a field.
        this.btnSms.setTag(null);
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.etMobile = (android.widget.EditText) bindings[1];
        this.etMobile.setTag(null);
        this.layoutThirdParty = (android.widget.LinearLayout) bindings[10];
        this.layoutThirdParty.setTag(null);
        this.ivWechat = (android.widget.ImageView) bindings[11];
        this.ivWechat.setTag(null);
        this.ivQq = (android.widget.ImageView) bindings[12];
        this.ivQq.setTag(null);
        this.etCode = (android.widget.EditText) bindings[2];
        this.etCode.setTag(null);
        this.layoutImgCode = (android.widget.LinearLayout) bindings[4];
        this.layoutImgCode.setTag(null);
        this.etImgCode = (android.widget.EditText) bindings[5];
        this.etImgCode.setTag(null);
        this.ivImgCode = (android.widget.ImageView) bindings[6];
        this.ivImgCode.setTag(null);
        this.btnLogin = (android.widget.Button) bindings[7];
        this.btnLogin.setTag(null);
        this.tvService = (android.widget.TextView) bindings[8];
        this.tvService.setTag(null);
        this.tvPrivacy = (android.widget.TextView) bindings[9];
        this.tvPrivacy.setTag(null);
        // Associates this binding with root so it can be looked up later from the root view.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x800 and schedules the first executeBindings,
        // which writes every view and attaches the three text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 11 alone is enough for a full pass: every mask tested in executeBindings
                // includes 0x800, and the text watcher block tests only this bit.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a pass is still pending; no included bindings have to be asked as
        // well.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 15, the same id setVm announces, is accepted. Any other id leaves the
        // binding unchanged and returns false so the caller knows it was not handled. A value of
        // the wrong type makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (15 == variableId) {
            setVm((QuickLoginVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable QuickLoginVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 10 is in every mask except the watcher-only 0x800 test. The next pass therefore
            // re-reads all LiveData and commands from the new view model and moves the observer
            // registrations onto its objects.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmMobile((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeVmSmsBtn((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeVmShowImgCode((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeVmCode((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeVmImgCode((MutableLiveData<String>) object, fieldId);
            case 5 :
                return onChangeVmLoginBtnClickable((MutableLiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeVmSmsBtnClickable((MutableLiveData<Boolean>) object, fieldId);
            case 7 :
                return onChangeVmImgCodeData((MutableLiveData<String>) object, fieldId);
            case 8 :
                return onChangeVmShowQQ((MutableLiveData<Integer>) object, fieldId);
            case 9 :
                return onChangeVmShowWechat((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below sets its one bit only for fieldId 0, the id a LiveData change arrives
     * with; returning true tells the base class to schedule a rebind, and false leaves the flags
     * untouched.
     */
    private boolean onChangeVmMobile(MutableLiveData<String> VmMobile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 drives the text of btnSms.
     */
    private boolean onChangeVmSmsBtn(MutableLiveData<String> VmSmsBtn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives the visibility of layoutImgCode.
     */
    private boolean onChangeVmShowImgCode(MutableLiveData<Boolean> VmShowImgCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives the text of etCode.
     */
    private boolean onChangeVmCode(MutableLiveData<String> VmCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives the text of etImgCode.
     */
    private boolean onChangeVmImgCode(MutableLiveData<String> VmImgCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 drives both the background and the clickability of btnLogin.
     */
    private boolean onChangeVmLoginBtnClickable(MutableLiveData<Boolean> VmLoginBtnClickable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 drives both the text colour and the clickability of btnSms.
     */
    private boolean onChangeVmSmsBtnClickable(MutableLiveData<Boolean> VmSmsBtnClickable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 drives the picture in ivImgCode.
     */
    private boolean onChangeVmImgCodeData(MutableLiveData<String> VmImgCodeData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 drives ivQq and, together with showWechat, the third-party row.
     */
    private boolean onChangeVmShowQQ(MutableLiveData<Integer> VmShowQQ, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 drives ivWechat and, together with showQQ, the third-party row.
     */
    private boolean onChangeVmShowWechat(MutableLiveData<Integer> VmShowWechat, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock before any reading. A LiveData change that
        // arrives during the pass sets a new bit and queues another pass instead of being wiped
        // out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // vm.qqClick
        BindingCommand<Object> vmQqClick = null;
        // vm.privacyClick
        BindingCommand<Object> vmPrivacyClick = null;
        // vm.mobile.get()
        String vmMobileGet = null;
        // vm.mobile
        MutableLiveData<String> vmMobile = null;
        // vm.codeImgClick
        BindingCommand<Object> vmCodeImgClick = null;
        // vm.smsBtn
        MutableLiveData<String> vmSmsBtn = null;
        // vm.smsClick
        BindingCommand<Object> vmSmsClick = null;
        // vm.serviceClick
        BindingCommand<Object> vmServiceClick = null;
        // vm
        QuickLoginVM vm = mVm;
        // vm.showImgCode.get()
        Boolean vmShowImgCodeGet = null;
        // vm.wechatClick
        BindingCommand<Object> vmWechatClick = null;
        // vm.code.get()
        String vmCodeGet = null;
        // vm.code
        MutableLiveData<String> vmCode = null;
        // vm.imgCode.get()
        String vmImgCodeGet = null;
        // vm.imgCode
        MutableLiveData<String> vmImgCode = null;
        // vm.loginBtnClickable.get()
        Boolean vmLoginBtnClickableGet = null;
        // vm.mobileChangeCommand
        BindingCommand<String> vmMobileChangeCommand = null;
        // vm.codeChangeCommand
        BindingCommand<String> vmCodeChangeCommand = null;
        // vm.loginBtnClickable
        MutableLiveData<Boolean> vmLoginBtnClickable = null;
        // vm.loginClick
        BindingCommand<Object> vmLoginClick = null;
        // vm.smsBtnClickable.get()
        Boolean vmSmsBtnClickableGet = null;
        // vm.smsBtn.get()
        String vmSmsBtnGet = null;
        // vm.showWechat
        MutableLiveData<Integer> vmShowWechat = null;
        // vm.showQQ
        MutableLiveData<Integer> vmShowQQ = null;
        // vm.smsBtnClickable
        MutableLiveData<Boolean> vmSmsBtnClickable = null;
        // vm.imgCodeData
        MutableLiveData<String> vmImgCodeData = null;
        // vm.showWechat.get()
        Integer vmShowWechatGet = null;
        // vm.showQQ.get()
        Integer vmShowQQGet = null;
        // vm.imgCodeData.get()
        String vmImgCodeDataGet = null;
        // vm.showImgCode
        MutableLiveData<Boolean> vmShowImgCode = null;
        // Derived values: unboxed view-model values and the resources or visibilities chosen from
        // them. safeUnbox turns a null Boolean into false and a null Integer into 0.
        Drawable vmLoginBtnClickableBtnLoginAndroidDrawableBtnSemicirclePrimaryBtnLoginAndroidDrawableBtnSemicirclePrimaryDisable = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmShowWechatGet = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmShowImgCodeGet = false;
        int vmSmsBtnClickableGetColorColorTextLHalfColorColorTextL = 0;
        int androidxDatabindingViewDataBindingSafeUnboxVmShowQQGetAndroidxDatabindingViewDataBindingSafeUnboxVmShowWechatGetView8View = 0;
        boolean vmLoginBtnClickableGetAndroidxDatabindingViewDataBindingSafeUnboxVmLoginBtnClickableGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmSmsBtnClickableGet = false;
        int androidxDatabindingViewDataBindingSafeUnboxVmShowQQGet = 0;
        int androidxDatabindingViewDataBindingSafeUnboxVmShowImgCodeGet1View8 = 0;

        // Mask 0xfff covers flags 0 to 11, the bits that the read blocks below test.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Worked example: after vm.mobile changes, dirtyFlags is 0x1. Since 0x1 & 0xc01 is
            // nonzero, only this block and the etMobile setText run. Since 0x1 & 0xf00 is 0, the
            // third-party row is left alone.
            if ((dirtyFlags & 0xc01L) != 0) {

                if (vm != null) {
                    // read vm.mobile
                    vmMobile = vm.getMobile();
                }
                // Registering even a null vmMobile drops any observer left in slot 0 on a previous
                // view model's LiveData. A non-null value starts being observed, so its later
                // changes set flag 0x1.
                updateLiveDataRegistration(0, vmMobile);


                if (vmMobile != null) {
                    // read vm.mobile.get()
                    vmMobileGet = vmMobile.getValue();
                }
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                if (vm != null) {
                    // read vm.smsBtn
                    vmSmsBtn = vm.getSmsBtn();
                }
                updateLiveDataRegistration(1, vmSmsBtn);


                if (vmSmsBtn != null) {
                    // read vm.smsBtn.get()
                    vmSmsBtnGet = vmSmsBtn.getValue();
                }
            }
            // Commands are plain getters, not observed, so they are re-read only when the view
            // model is replaced or all flags are invalidated.
            if ((dirtyFlags & 0xc00L) != 0) {

                if (vm != null) {
                    // read vm.privacyClick
                    vmPrivacyClick = vm.getPrivacyClick();
                    // read vm.loginClick
                    vmLoginClick = vm.getLoginClick();
                    // read vm.mobileChangeCommand
                    vmMobileChangeCommand = vm.getMobileChangeCommand();
                    // read vm.serviceClick
                    vmServiceClick = vm.getServiceClick();
                    // read vm.wechatClick
                    vmWechatClick = vm.getWechatClick();
                    // read vm.codeImgClick
                    vmCodeImgClick = vm.getCodeImgClick();
                    // read vm.smsClick
                    vmSmsClick = vm.getSmsClick();
                    // read vm.qqClick
                    vmQqClick = vm.getQqClick();
                    // read vm.codeChangeCommand
                    vmCodeChangeCommand = vm.getCodeChangeCommand();
                }
            }
            // A null showImgCode value unboxes to false, which hides the image code row with
            // View.GONE.
            if ((dirtyFlags & 0xc04L) != 0) {

                if (vm != null) {
                    // read vm.showImgCode
                    vmShowImgCode = vm.getShowImgCode();
                }
                updateLiveDataRegistration(2, vmShowImgCode);


                if (vmShowImgCode != null) {
                    // read vm.showImgCode.get()
                    vmShowImgCodeGet = vmShowImgCode.getValue();
                }


                // read ViewDataBinding.safeUnbox(vm.showImgCode.get())
                androidxDatabindingViewDataBindingSafeUnboxVmShowImgCodeGet = ViewDataBinding.safeUnbox(vmShowImgCodeGet);
                // Records which branch the visibility choice took, as flags 18 and 19 in the
                // mapping below.
                if((dirtyFlags & 0xc04L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVmShowImgCodeGet) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                // read ViewDataBinding.safeUnbox(vm.showImgCode.get()) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxVmShowImgCodeGet1View8 = ((androidxDatabindingViewDataBindingSafeUnboxVmShowImgCodeGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                if (vm != null) {
                    // read vm.code
                    vmCode = vm.getCode();
                }
                updateLiveDataRegistration(3, vmCode);


                if (vmCode != null) {
                    // read vm.code.get()
                    vmCodeGet = vmCode.getValue();
                }
            }
            if ((dirtyFlags & 0xc10L) != 0) {

                if (vm != null) {
                    // read vm.imgCode
                    vmImgCode = vm.getImgCode();
                }
                updateLiveDataRegistration(4, vmImgCode);


                if (vmImgCode != null) {
                    // read vm.imgCode.get()
                    vmImgCodeGet = vmImgCode.getValue();
                }
            }
            // loginBtnClickable picks both the background drawable and whether btnLogin accepts
            // clicks. A null value counts as false, giving the disabled drawable and a button that
            // ignores clicks.
            if ((dirtyFlags & 0xc20L) != 0) {

                if (vm != null) {
                    // read vm.loginBtnClickable
                    vmLoginBtnClickable = vm.getLoginBtnClickable();
                }
                updateLiveDataRegistration(5, vmLoginBtnClickable);


                if (vmLoginBtnClickable != null) {
                    // read vm.loginBtnClickable.get()
                    vmLoginBtnClickableGet = vmLoginBtnClickable.getValue();
                }


                // read ViewDataBinding.safeUnbox(vm.loginBtnClickable.get())
                vmLoginBtnClickableGetAndroidxDatabindingViewDataBindingSafeUnboxVmLoginBtnClickableGet = ViewDataBinding.safeUnbox(vmLoginBtnClickableGet);
                if((dirtyFlags & 0xc20L) != 0) {
                    if(vmLoginBtnClickableGetAndroidxDatabindingViewDataBindingSafeUnboxVmLoginBtnClickableGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                // read ViewDataBinding.safeUnbox(vm.loginBtnClickable.get()) ? @drawable/btn_semicircle_primary : @drawable/btn_semicircle_primary_disable
                vmLoginBtnClickableBtnLoginAndroidDrawableBtnSemicirclePrimaryBtnLoginAndroidDrawableBtnSemicirclePrimaryDisable = ((vmLoginBtnClickableGetAndroidxDatabindingViewDataBindingSafeUnboxVmLoginBtnClickableGet) ? (getDrawableFromResource(btnLogin, R.drawable.btn_semicircle_primary)) : (getDrawableFromResource(btnLogin, R.drawable.btn_semicircle_primary_disable)));
            }
            // A true smsBtnClickable gives colorTextL; false or null gives colorTextLHalf. The
            // colour is resolved against btnSms.
            if ((dirtyFlags & 0xc40L) != 0) {

                if (vm != null) {
                    // read vm.smsBtnClickable
                    vmSmsBtnClickable = vm.getSmsBtnClickable();
                }
                updateLiveDataRegistration(6, vmSmsBtnClickable);


                if (vmSmsBtnClickable != null) {
                    // read vm.smsBtnClickable.get()
                    vmSmsBtnClickableGet = vmSmsBtnClickable.getValue();
                }


                // read ViewDataBinding.safeUnbox(vm.smsBtnClickable.get())
                androidxDatabindingViewDataBindingSafeUnboxVmSmsBtnClickableGet = ViewDataBinding.safeUnbox(vmSmsBtnClickableGet);
                if((dirtyFlags & 0xc40L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVmSmsBtnClickableGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                // read ViewDataBinding.safeUnbox(vm.smsBtnClickable.get()) ? @color/colorTextL : @color/colorTextLHalf
                vmSmsBtnClickableGetColorColorTextLHalfColorColorTextL = ((androidxDatabindingViewDataBindingSafeUnboxVmSmsBtnClickableGet) ? (getColorFromResource(btnSms, R.color.colorTextL)) : (getColorFromResource(btnSms, R.color.colorTextLHalf)));
            }
            if ((dirtyFlags & 0xc80L) != 0) {

                if (vm != null) {
                    // read vm.imgCodeData
                    vmImgCodeData = vm.getImgCodeData();
                }
                updateLiveDataRegistration(7, vmImgCodeData);


                if (vmImgCodeData != null) {
                    // read vm.imgCodeData.get()
                    vmImgCodeDataGet = vmImgCodeData.getValue();
                }
            }
            // showQQ and showWechat are read together because the row visibility needs both, so a
            // change to either one re-registers and re-reads both slots.
            if ((dirtyFlags & 0xf00L) != 0) {

                if (vm != null) {
                    // read vm.showQQ
                    vmShowQQ = vm.getShowQQ();
                    // read vm.showWechat
                    vmShowWechat = vm.getShowWechat();
                }
                updateLiveDataRegistration(8, vmShowQQ);
                updateLiveDataRegistration(9, vmShowWechat);


                if (vmShowQQ != null) {
                    // read vm.showQQ.get()
                    vmShowQQGet = vmShowQQ.getValue();
                }
                if (vmShowWechat != null) {
                    // read vm.showWechat.get()
                    vmShowWechatGet = vmShowWechat.getValue();
                }


                // read ViewDataBinding.safeUnbox(vm.showQQ.get())
                androidxDatabindingViewDataBindingSafeUnboxVmShowQQGet = ViewDataBinding.safeUnbox(vmShowQQGet);
                // read ViewDataBinding.safeUnbox(vm.showWechat.get())
                androidxDatabindingViewDataBindingSafeUnboxVmShowWechatGet = ViewDataBinding.safeUnbox(vmShowWechatGet);


                // read ViewDataBinding.safeUnbox(vm.showWechat.get()) == View.VISIBLE || ViewDataBinding.safeUnbox(vm.showQQ.get()) == View.VISIBLE
                boolean vmShowWechatVisibleVmShowQQVisible = ((androidxDatabindingViewDataBindingSafeUnboxVmShowWechatGet == 0) | (androidxDatabindingViewDataBindingSafeUnboxVmShowQQGet == 0));
                // Worked example: showWechat 8 (View.GONE) and showQQ 0 give true, so flag 17 is
                // recorded and the row becomes VISIBLE; both 8 give false and GONE. A null value
                // unboxes to 0, which equals View.VISIBLE, so an unset icon counts as shown.
                if((dirtyFlags & 0xf00L) != 0) {
                    if(vmShowWechatVisibleVmShowQQVisible) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                // the third-party row is shown while at least one of its icons is visible
                androidxDatabindingViewDataBindingSafeUnboxVmShowQQGetAndroidxDatabindingViewDataBindingSafeUnboxVmShowWechatGetView8View = ((vmShowWechatVisibleVmShowQQVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Write phase: each view is touched only when its mask matches, using the values computed
        // above under the same mask.
        if ((dirtyFlags & 0xc02L) != 0) {

            TextViewBindingAdapter.setText(this.btnSms, vmSmsBtnGet);
        }
        // Clickability follows the same unboxed value that chose the colour, so a greyed-out
        // button also refuses clicks.
        if ((dirtyFlags & 0xc40L) != 0) {

            this.btnSms.setTextColor(vmSmsBtnClickableGetColorColorTextLHalfColorColorTextL);
            this.btnSms.setClickable(androidxDatabindingViewDataBindingSafeUnboxVmSmsBtnClickableGet);
        }
        // Attaches click and text-change commands from the current view model; with a null view
        // model, each command passed is null.
        if ((dirtyFlags & 0xc00L) != 0) {

            ViewAdapter.onClickCommand(this.btnSms, vmSmsClick, false);
            // mobileChangeCommand goes through a separate edit-text adapter, alongside the
            // mobileTextListener watcher that is attached under flag 0x800.
            com.branoro.appbase.binding.viewAdapter.edittext.ViewAdapter.addTextChangedListener(this.etMobile, vmMobileChangeCommand);
            ViewAdapter.onClickCommand(this.ivWechat, vmWechatClick, false);
            ViewAdapter.onClickCommand(this.ivQq, vmQqClick, false);
            com.branoro.appbase.binding.viewAdapter.edittext.ViewAdapter.addTextChangedListener(this.etCode, vmCodeChangeCommand);
            ViewAdapter.onClickCommand(this.ivImgCode, vmCodeImgClick, false);
            ViewAdapter.onClickCommand(this.btnLogin, vmLoginClick, false);
            ViewAdapter.onClickCommand(this.tvService, vmServiceClick, false);
            ViewAdapter.onClickCommand(this.tvPrivacy, vmPrivacyClick, false);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            // Writes vm.mobile into the box. This also runs after the inverse listener stores
            // typed text, because setValue marks flag 0x1.
            TextViewBindingAdapter.setText(this.etMobile, vmMobileGet);
        }
        // Text watchers that feed the inverse listeners are attached only on a full invalidation.
        // They read mVm each time they fire, so replacing the view model needs no re-attach.
        if ((dirtyFlags & 0x800L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.etMobile, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mobileTextListener);
            TextViewBindingAdapter.setTextWatcher(this.etCode, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, codeTextListener);
            TextViewBindingAdapter.setTextWatcher(this.etImgCode, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, imgCodeTextListener);
        }
        // Mask 0xf00 matches a change to showQQ or showWechat, a new view model, or a full
        // invalidation.
        if ((dirtyFlags & 0xf00L) != 0) {

            this.layoutThirdParty.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVmShowQQGetAndroidxDatabindingViewDataBindingSafeUnboxVmShowWechatGetView8View);
        }
        // Mask 0xe00 leaves out the showQQ bit, so a showQQ change alone does not rewrite
        // ivWechat.
        if ((dirtyFlags & 0xe00L) != 0) {

            // showWechat holds a View visibility value
            this.ivWechat.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVmShowWechatGet);
        }
        // Mask 0xd00 leaves out the showWechat bit, so a showWechat change alone does not rewrite
        // ivQq.
        if ((dirtyFlags & 0xd00L) != 0) {

            // showQQ holds a View visibility value
            this.ivQq.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVmShowQQGet);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            TextViewBindingAdapter.setText(this.etCode, vmCodeGet);
        }
        // Applies the VISIBLE or GONE value chosen from showImgCode in the read phase.
        if ((dirtyFlags & 0xc04L) != 0) {

            this.layoutImgCode.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVmShowImgCodeGet1View8);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            TextViewBindingAdapter.setText(this.etImgCode, vmImgCodeGet);
        }
        // The imgCodeData string is handed to the image adapter each time flag 0x80, the view
        // model bit or the full-pass bit is set.
        if ((dirtyFlags & 0xc80L) != 0) {

            com.branoro.appbase.binding.viewAdapter.image.ViewAdapter.setBase64(this.ivImgCode, vmImgCodeDataGet);
        }
        // Background and clickable state both come from the one loginBtnClickable read, so they
        // always agree after a pass.
        if ((dirtyFlags & 0xc20L) != 0) {

            ViewBindingAdapter.setBackground(this.btnLogin, vmLoginBtnClickableBtnLoginAndroidDrawableBtnSemicirclePrimaryBtnLoginAndroidDrawableBtnSemicirclePrimaryDisable);
            this.btnLogin.setClickable(vmLoginBtnClickableGetAndroidxDatabindingViewDataBindingSafeUnboxVmLoginBtnClickableGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.mobile
        flag 1 (0x2L): vm.smsBtn
        flag 2 (0x4L): vm.showImgCode
        flag 3 (0x8L): vm.code
        flag 4 (0x10L): vm.imgCode
        flag 5 (0x20L): vm.loginBtnClickable
        flag 6 (0x40L): vm.smsBtnClickable
        flag 7 (0x80L): vm.imgCodeData
        flag 8 (0x100L): vm.showQQ
        flag 9 (0x200L): vm.showWechat
        flag 10 (0x400L): vm
        flag 11 (0x800L): null
        flag 12 (0x1000L): ViewDataBinding.safeUnbox(vm.loginBtnClickable.get()) ? @drawable/btn_semicircle_primary : @drawable/btn_semicircle_primary_disable
        flag 13 (0x2000L): ViewDataBinding.safeUnbox(vm.loginBtnClickable.get()) ? @drawable/btn_semicircle_primary : @drawable/btn_semicircle_primary_disable
        flag 14 (0x4000L): ViewDataBinding.safeUnbox(vm.smsBtnClickable.get()) ? @color/colorTextL : @color/colorTextLHalf
        flag 15 (0x8000L): ViewDataBinding.safeUnbox(vm.smsBtnClickable.get()) ? @color/colorTextL : @color/colorTextLHalf
        flag 16 (0x10000L): ViewDataBinding.safeUnbox(vm.showWechat.get()) == View.VISIBLE || ViewDataBinding.safeUnbox(vm.showQQ.get()) == View.VISIBLE ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): ViewDataBinding.safeUnbox(vm.showWechat.get()) == View.VISIBLE || ViewDataBinding.safeUnbox(vm.showQQ.get()) == View.VISIBLE ? View.VISIBLE : View.GONE
        flag 18 (0x40000L): ViewDataBinding.safeUnbox(vm.showImgCode.get()) ? View.VISIBLE : View.GONE
        flag 19 (0x80000L): ViewDataBinding.safeUnbox(vm.showImgCode.get()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
