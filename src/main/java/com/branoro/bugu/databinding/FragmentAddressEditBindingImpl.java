/*
 * Binds the address edit form to an AddressEditVM. The view model's title, location text and flag,
 * address fields and click commands flow into the toolbar, text fields, switch and buttons. Four
 * text watchers push typed text back into the Address entity or the loc LiveData. All changes meet
 * in one long bit set: setVm, invalidateAll and each onChange handler OR in a bit under the
 * instance lock, and executeBindings takes and clears the set, reloads only values whose mask
 * matches, then writes only the views affected. The included toolbar is invalidated, checked for
 * pending work, given the lifecycle owner and executed together with this binding.
 */
package com.branoro.bugu.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.baselib.binding.command.BindingCommand;
import com.branoro.bugu.R;

/**
 * Describe：编辑和添加地址页面
 */
public class FragmentAddressEditBindingImpl extends FragmentAddressEditBinding  {

    /**
     * The layout has 10 bound slots; the root in slot 0 includes the toolbar layout, whose binding
     * lands in slot 9 and is handed to the superclass as includeToolbar.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {9},
            new int[] {R.layout.toolbar});
        // Null means no view is reached by id alone; every view used here comes through the
        // binding slots.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slots 1 to 8 in layout order, by how the bindings below use them: name label, name input,
     * contact icon, mobile input, location text (clickable and coloured by hasLoc), street address
     * input, default switch, save button.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.EditText mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.EditText mboundView6;
    @NonNull
    private final android.widget.Switch mboundView7;
    @NonNull
    private final android.widget.Button mboundView8;

    // Inverse Binding Event Handlers

    private android.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        // Runs when the name input's text changes. It reads the text, walks mVm, its address
        // LiveData and that LiveData's current Address, and stops silently at the first null. It
        // writes the text with setName on the Address in place; setValue is never called on the
        // LiveData here.
        @Override
        public void onChange() {
            // Inverse of mVm.address.value.name
            //         is mVm.address.value.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // mVm
            com.branoro.bugu.ui.mine.personalInfo.address.addressEdit.AddressEditVM mVm = FragmentAddressEditBindingImpl.this.mVm;
            // mVm != null
            boolean mVmJavaLangObjectNull = false;
            // mVm.address != null
            boolean mVmAddressJavaLangObjectNull = false;
            // mVm.address.value
            com.branoro.bugu.entity.common.Address mVmAddressValue = null;
            // mVm.address.value != null
            boolean mVmAddressValueJavaLangObjectNull = false;
            // mVm.address
            com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.Address> mVmAddress = null;



            mVmJavaLangObjectNull = (mVm) != (null);
            if (mVmJavaLangObjectNull) {


                mVmAddress = mVm.getAddress();

                mVmAddressJavaLangObjectNull = (mVmAddress) != (null);
                if (mVmAddressJavaLangObjectNull) {




                    mVmAddressValue = mVmAddress.getValue();

                    mVmAddressValueJavaLangObjectNull = (mVmAddressValue) != (null);
                    if (mVmAddressValueJavaLangObjectNull) {




                        mVmAddressValue.setName(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    private android.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        // Same null-guarded walk as the name listener, for the mobile input, writing through
        // setMobile.
        @Override
        public void onChange() {
            // Inverse of mVm.address.value.mobile
            //         is mVm.address.value.setMobile((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // mVm != null
            boolean mVmJavaLangObjectNull = false;
            // mVm.address != null
            boolean mVmAddressJavaLangObjectNull = false;
            // mVm.address
            com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.Address> mVmAddress = null;
            // mVm
            com.branoro.bugu.ui.mine.personalInfo.address.addressEdit.AddressEditVM mVm = FragmentAddressEditBindingImpl.this.mVm;
            // mVm.address.value
            com.branoro.bugu.entity.common.Address mVmAddressValue = null;
            // mVm.address.value != null
            boolean mVmAddressValueJavaLangObjectNull = false;



            mVmJavaLangObjectNull = (mVm) != (null);
            if (mVmJavaLangObjectNull) {


                mVmAddress = mVm.getAddress();

                mVmAddressJavaLangObjectNull = (mVmAddress) != (null);
                if (mVmAddressJavaLangObjectNull) {




                    mVmAddressValue = mVmAddress.getValue();

                    mVmAddressValueJavaLangObjectNull = (mVmAddressValue) != (null);
                    if (mVmAddressValueJavaLangObjectNull) {




                        mVmAddressValue.setMobile(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };
    private android.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        // Unlike the address fields, loc is a plain MutableLiveData<String>, so the text goes in
        // with setValue. That notifies the observer registered at local field 5, which sets bit
        // 0x20 and rebinds the same text view.
        @Override
        public void onChange() {
            // Inverse of mVm.loc.getValue()
            //         is mVm.loc.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // mVm
            com.branoro.bugu.ui.mine.personalInfo.address.addressEdit.AddressEditVM mVm = FragmentAddressEditBindingImpl.this.mVm;
            // mVm.loc
            MutableLiveData<java.lang.String> mVmLoc = null;
            // mVm != null
            boolean mVmJavaLangObjectNull = false;
            // mVm.loc != null
            boolean mVmLocJavaLangObjectNull = false;


            mVmJavaLangObjectNull = (mVm) != (null);
            if (mVmJavaLangObjectNull) {

                mVmLoc = mVm.getLoc();

                mVmLocJavaLangObjectNull = (mVmLoc) != (null);
                if (mVmLocJavaLangObjectNull) {


                    // setValue must run on the main thread; text-change callbacks from the view
                    // arrive there.
                    mVmLoc.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private android.databinding.InverseBindingListener mboundView6androidTextAttrChanged = new InverseBindingListener() {
        // Street address input listener, same walk as the name listener, writing through
        // setAddress.
        @Override
        public void onChange() {
            // Inverse of mVm.address.value.address
            //         is mVm.address.value.setAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView6);
            // localize variables for thread safety
            // mVm != null
            boolean mVmJavaLangObjectNull = false;
            // mVm.address
            com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.Address> mVmAddress = null;
            // mVm.address.value != null
            boolean mVmAddressValueJavaLangObjectNull = false;
            // mVm.address.value
            com.branoro.bugu.entity.common.Address mVmAddressValue = null;
            // mVm
            com.branoro.bugu.ui.mine.personalInfo.address.addressEdit.AddressEditVM mVm = FragmentAddressEditBindingImpl.this.mVm;
            // mVm.address != null
            boolean mVmAddressJavaLangObjectNull = false;



            mVmJavaLangObjectNull = (mVm) != (null);
            if (mVmJavaLangObjectNull) {


                mVmAddress = mVm.getAddress();

                mVmAddressJavaLangObjectNull = (mVmAddress) != (null);
                if (mVmAddressJavaLangObjectNull) {




                    mVmAddressValue = mVmAddress.getValue();

                    mVmAddressValueJavaLangObjectNull = (mVmAddressValue) != (null);
                    if (mVmAddressValueJavaLangObjectNull) {




                        mVmAddressValue.setAddress(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        }
    };

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root view and fills 10 slots, which the private constructor casts to
     * the bound views.
     */
    public FragmentAddressEditBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentAddressEditBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the count of local observable fields, matching ids 0 to 5 in onFieldChange; slot 9
        // is the included toolbar binding.
        super(bindingComponent, root, 6
            , (com.branoro.bugu.databinding.ToolbarBinding) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the view tag that mapBindings used to find the view; every bound view below gets
        // the same step.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.EditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Switch) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.Button) bindings[8];
        this.mboundView8.setTag(null);
        // Stores this binding on the root so a later bind on that view finds it.
        setRootTag(root);
        // Leaves only bit 0x800 set, so the first executeBindings reads every value and attaches
        // the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: every mask tested in executeBindings contains 0x800, so
                // every branch runs on the next pass.
                mDirtyFlags = 0x800L;
        }
        // The toolbar keeps its own dirty state and has to be invalidated separately.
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
        // Work is pending if this binding has any dirty bit or the included toolbar has pending
        // bindings.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 15, the same id notifyPropertyChanged uses in setVm, is accepted; any
        // other id returns false and the value is ignored.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.mine.personalInfo.address.addressEdit.AddressEditVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.mine.personalInfo.address.addressEdit.AddressEditVM Vm) {
        // Null is allowed; views then fall back to null text, false and 0. Bit 0x40 is in every
        // vm-dependent mask, so all model values are reread from the new model.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar observes its own LiveData, so it must get the same lifecycle owner.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration or updateRegistration in
        // executeBindings: 0 title, 2 hasLoc, 3 address LiveData, 4 the Address value, 5 loc; 1 is
        // the toolbar. True asks for a rebind; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitle((MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeIncludeToolbar((com.branoro.bugu.databinding.ToolbarBinding) object, fieldId);
            case 2 :
                return onChangeVmHasLoc((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmAddress((com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.Address>) object, fieldId);
            case 4 :
                return onChangeVmAddressGetValue((com.branoro.bugu.entity.common.Address) object, fieldId);
            case 5 :
                return onChangeVmLoc((MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTitle(MutableLiveData<java.lang.String> VmTitle, int fieldId) {
        // A LiveData change arrives with field id 0; here it marks bit 0x1, which selects the
        // toolbar title branch.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.branoro.bugu.databinding.ToolbarBinding IncludeToolbar, int fieldId) {
        // Bit 0x2 is in no mask checked in executeBindings, as 0xffd leaves it out, so a toolbar
        // change only causes a pass that ends in executeBindingsOn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHasLoc(MutableLiveData<java.lang.Boolean> VmHasLoc, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAddress(com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.Address> VmAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAddressGetValue(com.branoro.bugu.entity.common.Address VmAddressGetValue, int fieldId) {
        // The Address can report itself (0 sets 0x10 and reloads all its fields) or one property,
        // so only that view is rewritten: 16 sets 0x80, 9 sets 0x100, 3 sets 0x200, 18 sets 0x400.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // name
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // mobile
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // address
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // isdefault
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLoc(MutableLiveData<java.lang.String> VmLoc, int fieldId) {
        // Bit 0x20 selects only the loc text branch; the colour follows hasLoc instead.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so changes arriving mid-pass set fresh bits
        // and schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as null, 0 or false. A skipped read is paired with a skipped write under
        // the same mask, so defaults reach a view only when vm or a value along the chain is null.
        java.lang.String vmTitleGetValue = null;
        int vmHasLocMboundView5AndroidColorColorTextLMboundView5AndroidColorColorTextLHalf = 0;
        boolean androidDatabindingViewDataBindingSafeUnboxVmHasLocGetValue = false;
        java.lang.String vmAddressGetValueAddress = null;
        MutableLiveData<java.lang.String> vmTitle = null;
        MutableLiveData<java.lang.Boolean> vmHasLoc = null;
        com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.Address> vmAddress = null;
        com.branoro.bugu.entity.common.Address vmAddressGetValue = null;
        BindingCommand<java.lang.Boolean> vmIsDefaultChange = null;
        java.lang.String vmAddressGetValueName = null;
        java.lang.String vmLocGetValue = null;
        boolean vmAddressGetValueIsdefaultInt1BooleanTrueBooleanFalse = false;
        MutableLiveData<java.lang.String> vmLoc = null;
        java.lang.Boolean vmHasLocGetValue = null;
        BindingCommand<java.lang.Object> vmContactClick = null;
        BindingCommand<java.lang.Object> vmSaveClick = null;
        int vmAddressGetValueIsdefault = 0;
        BindingCommand<java.lang.Object> vmSelectAreaClick = null;
        java.lang.String vmAddressGetValueMobile = null;
        com.branoro.bugu.ui.mine.personalInfo.address.addressEdit.AddressEditVM vm = mVm;

        // 0xffd covers every bit from 0x1 to 0x800 except the toolbar's 0x2, so a toolbar-only
        // change skips all reads.
        if ((dirtyFlags & 0xffdL) != 0) {


            if ((dirtyFlags & 0x841L) != 0) {

                    if (vm != null) {
                        // read vm.title
                        vmTitle = vm.getTitle();
                    }
                    // Runs even when vmTitle is null, so the observer on a previous model's title
                    // is dropped when the model changes.
                    updateLiveDataRegistration(0, vmTitle);


                    if (vmTitle != null) {
                        // read vm.title.getValue()
                        vmTitleGetValue = vmTitle.getValue();
                    }
            }
            // Commands are read only for a new vm or a full invalidation; nothing observes them.
            if ((dirtyFlags & 0x840L) != 0) {



                    if (vm != null) {
                        // read vm.contactClick
                        vmContactClick = vm.getContactClick();
                    }


                    if (vm != null) {
                        // read vm.saveClick
                        vmSaveClick = vm.getSaveClick();
                    }


                    if (vm != null) {
                        // read vm.selectAreaClick
                        vmSelectAreaClick = vm.getSelectAreaClick();
                    }
            }
            if ((dirtyFlags & 0x844L) != 0) {



                    if (vm != null) {
                        // read vm.hasLoc
                        vmHasLoc = vm.getHasLoc();
                    }
                    updateLiveDataRegistration(2, vmHasLoc);


                    if (vmHasLoc != null) {
                        // read vm.hasLoc.getValue()
                        vmHasLocGetValue = vmHasLoc.getValue();
                    }


                    // safeUnbox turns a null Boolean into false, so a missing hasLoc value gives
                    // the colorTextLHalf colour.
                    androidDatabindingViewDataBindingSafeUnboxVmHasLocGetValue = android.databinding.ViewDataBinding.safeUnbox(vmHasLocGetValue);
                if((dirtyFlags & 0x844L) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxVmHasLocGetValue) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read vmHasLoc.getValue() ? @color/colorTextL : @color/colorTextLHalf
                    vmHasLocMboundView5AndroidColorColorTextLMboundView5AndroidColorColorTextLHalf = ((androidDatabindingViewDataBindingSafeUnboxVmHasLocGetValue) ? (getColorFromResource(mboundView5, R.color.colorTextL)) : (getColorFromResource(mboundView5, R.color.colorTextLHalf)));
            }
            // 0xfd8 joins the address LiveData, the Address value, its four property bits, vm and
            // invalidateAll; each property branch below needs the current Address, so it is reread
            // whenever any of them is set.
            if ((dirtyFlags & 0xfd8L) != 0) {



                    if (vm != null) {
                        // read vm.address
                        vmAddress = vm.getAddress();
                    }
                    updateLiveDataRegistration(3, vmAddress);


                    if (vmAddress != null) {
                        // read vm.address.value
                        vmAddressGetValue = vmAddress.getValue();
                    }


                    // Registers on the Address object at slot 4 so property notifications reach
                    // onChangeVmAddressGetValue; passing a new or null Address drops the old
                    // registration.
                    updateRegistration(4, vmAddressGetValue);


                    if ((dirtyFlags & 0xa58L) != 0) {

                            if (vmAddressGetValue != null) {
                                // read vm.address.value.address
                                vmAddressGetValueAddress = vmAddressGetValue.getAddress();
                            }
                    }


                    if ((dirtyFlags & 0x8d8L) != 0) {

                            if (vmAddressGetValue != null) {
                                // read vm.address.value.name
                                vmAddressGetValueName = vmAddressGetValue.getName();
                            }
                    }


                    if ((dirtyFlags & 0x958L) != 0) {

                            if (vmAddressGetValue != null) {
                                // read vm.address.value.mobile
                                vmAddressGetValueMobile = vmAddressGetValue.getMobile();
                            }
                    }


                    // isdefault stays 0 when the Address is null, so the switch is off; only the
                    // value 1 turns it on, and 0 or 2 both give false.
                    if ((dirtyFlags & 0xc58L) != 0) {

                            if (vmAddressGetValue != null) {
                                // read vm.address.value.isdefault
                                vmAddressGetValueIsdefault = vmAddressGetValue.getIsdefault();
                            }


                            // read vm.address.value.isdefault == 1
                            vmAddressGetValueIsdefaultInt1BooleanTrueBooleanFalse = (vmAddressGetValueIsdefault) == (1);
                        if((dirtyFlags & 0xc58L) != 0) {
                            if(vmAddressGetValueIsdefaultInt1BooleanTrueBooleanFalse) {
                                    dirtyFlags |= 0x8000L;
                            }
                            else {
                                    dirtyFlags |= 0x4000L;
                            }
                        }
                    }
            }
            if ((dirtyFlags & 0x860L) != 0) {



                    if (vm != null) {
                        // read vm.loc
                        vmLoc = vm.getLoc();
                    }
                    updateLiveDataRegistration(5, vmLoc);


                    if (vmLoc != null) {
                        // read vm.loc.getValue()
                        vmLocGetValue = vmLoc.getValue();
                    }
            }
            // The change command is read under the same mask as the switch state so both are
            // passed to the switch together.
            if ((dirtyFlags & 0xc58L) != 0) {

                    if (vm != null) {
                        // read vm.isDefaultChange
                        vmIsDefaultChange = vm.isDefaultChange();
                    }
            }
        }
        if ((dirtyFlags & 0x841L) != 0) {

            // Pushes the title into the toolbar binding; executeBindingsOn at the end applies it
            // in this same pass.
            this.includeToolbar.setTitle(vmTitleGetValue);
        }
        // Only on full invalidation: sets the label to the name string followed by eight spaces,
        // and attaches the four watchers that feed the inverse listeners.
        if ((dirtyFlags & 0x800L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mboundView1.getResources().getString(R.string.name)+"        ");
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView6androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x8d8L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmAddressGetValueName);
        }
        if ((dirtyFlags & 0x840L) != 0) {

            // Click commands change only with vm or a full invalidation, matching the mask under
            // which they were read.
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView3, vmContactClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView5, vmSelectAreaClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView8, vmSaveClick, false);
        }
        if ((dirtyFlags & 0x958L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmAddressGetValueMobile);
        }
        if ((dirtyFlags & 0x860L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmLocGetValue);
        }
        if ((dirtyFlags & 0x844L) != 0) {

            // The colour depends only on hasLoc, so it has its own branch, apart from the loc
            // text.
            this.mboundView5.setTextColor(vmHasLocMboundView5AndroidColorColorTextLMboundView5AndroidColorColorTextLHalf);
        }
        if ((dirtyFlags & 0xa58L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, vmAddressGetValueAddress);
        }
        if ((dirtyFlags & 0xc58L) != 0) {

            // Passes the checked state and the change command together; both are computed under
            // 0xc58.
            com.branoro.appbase.binding.viewAdapter.mswitch.ViewAdapter.setSwitchState(this.mboundView7, vmAddressGetValueIsdefaultInt1BooleanTrueBooleanFalse, vmIsDefaultChange);
        }
        // The toolbar's bindings run last, after its title was set above.
        executeBindingsOn(includeToolbar);
    }
}
