/*
 * Keeps the register-mobile views in step with a RegisterMobileVM, in both directions for the two
 * text fields. Each observed LiveData and the toolbar binding has a local field id, and a change
 * to one sets its own bit in mDirtyFlags; setVm sets 0x80 and invalidateAll sets 0x100. A rebind
 * then runs executeBindings, which takes and clears the flags, rereads only the model values whose
 * masks match, and writes them to the views. Typing into either EditText runs an
 * InverseBindingListener that writes the text back into the matching LiveData.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branoro.appbase.binding.viewAdapter.image.ViewAdapter;
import com.branoro.baselib.binding.command.BindingCommand;
import com.branoro.bugu.R;
import com.branoro.bugu.ui.login.registerMobile.RegisterMobileVM;

public class FragmentRegisterMobileBindingImpl extends FragmentRegisterMobileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Layout index 0, the root, includes the toolbar layout under the tag "toolbar", and its
        // binding goes into slot 7 of the eight-slot array that mapBindings fills; the constructor
        // passes that slot to the super class as includeToolbar. No views need ids, so
        // sViewsWithIds stays null.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {7},
            new int[] {R.layout.toolbar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final EditText mboundView2;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final EditText mboundView4;
    @NonNull
    private final ImageView mboundView5;
    @NonNull
    private final Button mboundView6;
    /**
     * Copies the current text of mboundView2 into vm.mobile; if mVm or its mobile LiveData is
     * null, the edit is dropped and nothing is written. When vm.mobile is observed, the setValue
     * comes back as a change on bit 0x1, and TextViewBindingAdapter.setText leaves the field alone
     * when the text is unchanged, so the round trip does not loop.
     */
    private InverseBindingListener mboundView2TextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.mobile.getValue()
            //         is vm.mobile.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.mobile
            android.arch.lifecycle.MutableLiveData<java.lang.String> vmMobile = null;
            // vm
            com.branoro.bugu.ui.login.registerMobile.RegisterMobileVM vm = mVm;
            // vm.mobile != null
            boolean vmMobileJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmMobile = vm.getMobile();

                vmMobileJavaLangObjectNull = (vmMobile) != (null);
                if (vmMobileJavaLangObjectNull) {




                    vmMobile.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Same round trip as the mobile listener, but from mboundView4 into vm.imgCode, whose dirty
     * bit is 0x20.
     */
    private InverseBindingListener mboundView4TextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.imgCode.getValue()
            //         is vm.imgCode.setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.imgCode
            android.arch.lifecycle.MutableLiveData<java.lang.String> vmImgCode = null;
            // vm
            com.branoro.bugu.ui.login.registerMobile.RegisterMobileVM vm = mVm;
            // vm.imgCode != null
            boolean vmImgCodeJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmImgCode = vm.getImgCode();

                vmImgCodeJavaLangObjectNull = (vmImgCode) != (null);
                if (vmImgCodeJavaLangObjectNull) {




                    vmImgCode.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Pending-update bits, always accessed under synchronized(this): 0x1 mobile, 0x2 hintVisi, 0x4
     * title, 0x8 toolbar binding, 0x10 showImgCode, 0x20 imgCode, 0x40 imgCodeData, 0x80 the vm
     * itself, 0x100 everything. The initial -1 marks every bit, and the constructor's
     * invalidateAll then replaces it with 0x100.
     */
    private long mDirtyFlags = -1L;


    /**
     * mapBindings walks the root view tree and returns eight entries: the views in slots 0 to 6
     * and the toolbar binding in slot 7.
     */
    public FragmentRegisterMobileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentRegisterMobileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of local field ids, 0 to 6, that onFieldChange dispatches.
        super(bindingComponent, root, 7
            , (com.branoro.bugu.databinding.ToolbarBinding) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding for that view
        // finds this instance.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings reads every model value and
        // attaches the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x100 instead of OR-ing it in is enough, because every mask in
                // executeBindings includes 0x100 and all views are rewritten; the toolbar binding
                // keeps its own flags and is invalidated separately.
                mDirtyFlags = 0x100L;
        }
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending when this binding has any dirty bit, or when the included toolbar reports
            // pending work of its own.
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
        // 15 is the only variable id this binding accepts, and the object is cast to
        // RegisterMobileVM, so a value of another type throws ClassCastException. Any other id
        // returns false and changes nothing.
        if (15 == variableId) {
            setVm((RegisterMobileVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable RegisterMobileVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x80 is in every model mask, so a new model, including null, rereads every value
            // and both click commands; with null, each value falls back to null, false or 0.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(15);
        // notifyPropertyChanged tells observers of this binding that the vm changed, and
        // requestRebind schedules executeBindings.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar binding gets the same owner, so its LiveData observation follows the same
        // lifecycle as this binding's.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches local field ids 0 to 6 to their handlers; any other id returns false, so
        // nothing is marked dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMobile((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmHintVisi((android.arch.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmTitle((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeIncludeToolbar((com.branoro.bugu.databinding.ToolbarBinding) object, fieldId);
            case 4 :
                return onChangeVmShowImgCode((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeVmImgCode((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmImgCodeData((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMobile(android.arch.lifecycle.MutableLiveData<java.lang.String> VmMobile, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true, which asks for a rebind; any other field
        // id is ignored. The handlers below follow the same pattern, each with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHintVisi(android.arch.lifecycle.MutableLiveData<java.lang.Integer> VmHintVisi, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTitle(android.arch.lifecycle.MutableLiveData<java.lang.String> VmTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change from the toolbar binding sets 0x8, but no mask in executeBindings tests 0x8 by
     * itself; the toolbar's views are refreshed through executeBindingsOn at the end of that
     * method.
     */
    private boolean onChangeIncludeToolbar(com.branoro.bugu.databinding.ToolbarBinding IncludeToolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowImgCode(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> VmShowImgCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmImgCode(android.arch.lifecycle.MutableLiveData<java.lang.String> VmImgCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmImgCodeData(android.arch.lifecycle.MutableLiveData<java.lang.String> VmImgCodeData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a change that arrives during this
        // pass sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // vm.mobile
        MutableLiveData<String> vmMobile = null;
        // safeUnbox(vm.showImgCode.getValue())
        boolean vmShowImgCodeGetValue = false;
        // vm.hintVisi
        MutableLiveData<Integer> vmHintVisi = null;
        // vm.mobile.getValue()
        String vmMobileGetValue = null;
        // vm.hintVisi.getValue()
        Integer vmHintVisiGetValue = null;
        // vm.title.getValue()
        String vmTitleGetValue = null;
        // vm.codeImgClick
        BindingCommand<Object> vmCodeImgClick = null;
        // vm
        RegisterMobileVM vm = mVm;
        // safeUnbox(vm.hintVisi.getValue())
        int androidXDatabindingViewDataBindingSafeUnboxVmHintVisiGetValue = 0;
        // vm.showImgCode
        MutableLiveData<Boolean> vmShowImgCode = null;
        // vm.title
        MutableLiveData<String> vmTitle1 = null;
        // vm.imgCode
        MutableLiveData<String> vmImgCode = null;
        // vm.showImgCode.getValue()
        Boolean vmShowImgCodeGetValue1 = null;
        // safeUnbox(vm.showImgCode.getValue()) ? View.VISIBLE : View.GONE
        int vmShowImgCodeVisibility = 0;
        // vm.nextClick
        BindingCommand<Object> vmNextClick = null;
        // vm.imgCodeData
        MutableLiveData<String> vmImgCodeData = null;
        // vm.imgCodeData.getValue()
        String vmImgCodeDataGetValue = null;
        // vm.imgCode.getValue()
        String vmImgCodeGetValue = null;

        // 0x1f7 is every bit except 0x8, so a change reported only by the toolbar skips all model
        // reads.
        if ((dirtyFlags & 0x1f7L) != 0) {


            // Each read block runs when its own bit, 0x80 or 0x100 is set. For example, a mobile
            // change alone gives 0x1: 0x1 & 0x181 is non-zero, while 0x1 & 0x190 is zero, so only
            // mobile is reread.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (vm != null) {
                        // read vm.mobile
                        vmMobile = vm.getMobile();
                    }
                    // Moves the observer for id 0 onto the current LiveData, or clears it when
                    // vmMobile is null, so a LiveData from a replaced model no longer marks this
                    // binding dirty.
                    updateLiveDataRegistration(0, vmMobile);


                    if (vmMobile != null) {
                        // read vm.mobile.getValue()
                        vmMobileGetValue = vmMobile.getValue();
                    }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (vm != null) {
                        // read vm.showImgCode
                        vmShowImgCode = vm.getShowImgCode();
                    }
                    updateLiveDataRegistration(4, vmShowImgCode);


                    // If showImgCode or its value is null, safeUnbox yields false, so the
                    // visibility becomes 8 and mboundView3 is hidden; only a true value gives 0.
                    if (vmShowImgCode != null) {
                        // read vm.showImgCode.getValue()
                        vmShowImgCodeGetValue1 = vmShowImgCode.getValue();
                    }


                    // read safeUnbox(vm.showImgCode.getValue())
                    vmShowImgCodeGetValue = ViewDataBinding.safeUnbox(vmShowImgCodeGetValue1);
                    if((dirtyFlags & 0x190L) != 0) {
                        if(vmShowImgCodeGetValue) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                    // read safeUnbox(vm.showImgCode.getValue()) ? View.VISIBLE : View.GONE
                    vmShowImgCodeVisibility = vmShowImgCodeGetValue ? 0 : 8;
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (vm != null) {
                        // read vm.hintVisi
                        vmHintVisi = vm.getHintVisi();
                    }
                    updateLiveDataRegistration(1, vmHintVisi);


                    // The value is used directly as a visibility; a null hintVisi or null value
                    // unboxes to 0, which leaves mboundView1 shown.
                    if (vmHintVisi != null) {
                        // read vm.hintVisi.getValue()
                        vmHintVisiGetValue = vmHintVisi.getValue();
                    }
                    // read safeUnbox(vm.hintVisi.getValue())
                    androidXDatabindingViewDataBindingSafeUnboxVmHintVisiGetValue = ViewDataBinding.safeUnbox(vmHintVisiGetValue);
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (vm != null) {
                        // read vm.title
                        vmTitle1 = vm.getTitle();
                    }
                    updateLiveDataRegistration(2, vmTitle1);


                    // The title value may be null and is passed to the toolbar as it is.
                    if (vmTitle1 != null) {
                        // read vm.title.getValue()
                        vmTitleGetValue = vmTitle1.getValue();
                    }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {


                    if (vm != null) {
                        // read vm.imgCodeData
                        vmImgCodeData = vm.getImgCodeData();
                    }
                    // imgCodeData is observed under id 6, so its changes set 0x40 and only the
                    // image is rewritten.
                    updateLiveDataRegistration(6, vmImgCodeData);


                    if (vmImgCodeData != null) {
                        // read vm.imgCodeData.getValue()
                        vmImgCodeDataGetValue = vmImgCodeData.getValue();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {


                    if (vm != null) {
                        // read vm.imgCode
                        vmImgCode = vm.getImgCode();
                    }
                    updateLiveDataRegistration(5, vmImgCode);


                    if (vmImgCode != null) {
                        // read vm.imgCode.getValue()
                        vmImgCodeGetValue = vmImgCode.getValue();
                    }
            }
            // The click commands are read with plain getters and no observer is registered, so
            // they are refreshed only on a new model or a full refresh.
            if ((dirtyFlags & 0x180L) != 0) {

                    if (vm != null) {
                        // read vm.codeImgClick
                        vmCodeImgClick = vm.getCodeImgClick();
                        // read vm.nextClick
                        vmNextClick = vm.getNextClick();
                    }
            }
        }

        // Writes run after all reads, and each uses the same mask as its read block, so a view is
        // touched only when its value may have changed.
        if ((dirtyFlags & 0x184L) != 0) {

            this.includeToolbar.setTitle(vmTitleGetValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            this.mboundView1.setVisibility(androidXDatabindingViewDataBindingSafeUnboxVmHintVisiGetValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, vmMobileGetValue);
        }
        // Text watchers are attached only on a full refresh; the listeners read mVm when they run,
        // so a new model needs no new watcher.
        if ((dirtyFlags & 0x100L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView2TextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView4, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mboundView4TextAttrChanged);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            this.mboundView3.setVisibility(vmShowImgCodeVisibility);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            // Passes the imgCodeData value, possibly null, to ViewAdapter.setBase64 for
            // mboundView5.
            ViewAdapter.setBase64(this.mboundView5, vmImgCodeDataGetValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, vmImgCodeGetValue);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // mboundView5 gets the codeImgClick command and mboundView6 gets nextClick; both may
            // be null when mVm is null.
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView5, vmCodeImgClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView6, vmNextClick, false);
        }
        // Runs the included toolbar's pending bindings in this same pass, after its title was set
        // above.
        executeBindingsOn(includeToolbar);
    }
}
