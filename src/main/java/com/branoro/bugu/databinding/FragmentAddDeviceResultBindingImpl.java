/*
 * Binds an AddDeviceResultVM onto a fragment layout that holds three result panels, a device-name
 * field, home and room rows, several buttons and two included toolbar layouts. Callers set the vm
 * and a lifecycle owner. Setters and LiveData change callbacks OR bits into the shared mDirtyFlags
 * under the object lock. executeBindings takes and clears those bits, re-reads only the values
 * whose bits are set and pushes them to the views. The mType value picks which panel is visible,
 * mode hides or shows one button, and text typed into the device-name field is written back to
 * vm.deviceName, while both toolbar bindings are invalidated, given the lifecycle owner and
 * executed together with this one.
 */
package com.branoro.bugu.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.addDevice.result.AddDeviceResultVM;

/**
 * Each bound input owns one bit of mDirtyFlags, as the flag mapping at the end lists; bits 10 to
 * 17 are only ever set on the local copy inside executeBindings.
 */
public class FragmentAddDeviceResultBindingImpl extends FragmentAddDeviceResultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout maps to 18 binding slots, 0 to 17; the two toolbar layouts are included
        // inside the views at slots 8 and 13, and their bindings land in slots 15 and 16.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(8, 
            new String[] {"toolbar"},
            new int[] {15},
            new int[] {R.layout.toolbar});
        sIncludes.setIncludes(13, 
            new String[] {"toolbar"},
            new int[] {16},
            new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // The view with id toolbar is bound by id alone and lands in slot 17, which the
        // constructor passes to the base class as the Toolbar.
        sViewsWithIds.put(R.id.toolbar, 17);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.Button mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    @NonNull
    private final android.widget.Button mboundView14;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.RelativeLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.RelativeLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.Button mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // dirty flags
    private long mDirtyFlags = -1L;
    /**
     * This is the reverse half of the device-name field: on each text change of mboundView2 it
     * copies the current text into vm.deviceName. When vm or its deviceName LiveData is null, the
     * typed text is dropped. The LiveData write comes back through onChangeVmDeviceName, which
     * marks bit 0x8, so the value is pushed to the field again on the next pass.
     */
    private android.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.deviceName.getValue()
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // vm
            AddDeviceResultVM vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.deviceName
            MutableLiveData<String> vmDeviceName = null;
            // vm.deviceName != null
            boolean vmDeviceNameJavaLangObjectNull = false;
            // vm != null
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                // vm.deviceName
                vmDeviceName = vm.getDeviceName();
                // vm.deviceName != null
                vmDeviceNameJavaLangObjectNull = (vmDeviceName) != (null);
                if (vmDeviceNameJavaLangObjectNull) {
                    // vm.deviceName.setValue(((java.lang.String) callbackArg_0))
                    vmDeviceName.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated root and fills an 18-slot array by tag and id, using the
     * include and id tables built in the static block; the private constructor then takes the
     * views from that array.
     */
    public FragmentAddDeviceResultBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentAddDeviceResultBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 8 must cover the observable slots 0 to 7 that onFieldChange
        // handles; the two buttons, both toolbar bindings and the Toolbar view are handed to the
        // base class from slots 12, 11, 16, 15 and 17.
        super(bindingComponent, root, 8
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[11]
            , (com.branoro.bugu.databinding.ToolbarBinding) bindings[16]
            , (com.branoro.bugu.databinding.ToolbarBinding) bindings[15]
            , (android.support.v7.widget.Toolbar) bindings[17]
            );
        // The tags that mapBindings used to find each view are cleared once the view is held in a
        // field.
        this.btnCancel.setTag(null);
        this.btnTryOtherWay.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.Button) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.Button) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Button) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // setRootTag links the root view to this binding; invalidateAll then schedules a first
        // pass that sets every value.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs the full-rebind bit. Every section mask tested in
                // executeBindings contains 0x200; for example 0x200 & 0x301 is non-zero, so all
                // values and the text watcher are set on the next pass.
                mDirtyFlags = 0x200L;
        }
        // The toolbar bindings are invalidated as well, so their own views refresh in the same
        // pass through executeBindingsOn.
        includeToolbarConnect.invalidateAll();
        includeToolbarConfirm.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The binding is pending when any own bit is set, including the toolbar bits 0x10 and
            // 0x80, or when either toolbar binding has work of its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeToolbarConnect.hasPendingBindings()) {
            return true;
        }
        if (includeToolbarConfirm.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 15 is accepted; any other id leaves vm untouched and returns false, so
        // the caller learns the variable does not belong here.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.addDevice.result.AddDeviceResultVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.addDevice.result.AddDeviceResultVM Vm) {
        // vm is stored before bit 0x100 is marked. Every section mask except the text-watcher
        // check 0x200 includes 0x100, so a new or null vm makes the next pass re-read all its
        // LiveData and commands and re-point the observers.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // The change is announced under id 15, the same id that setVariable accepts for vm.
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // LiveData observed by the bindings only delivers updates under a lifecycle owner, so the
        // same owner is passed on to both toolbar bindings.
        super.setLifecycleOwner(lifecycleOwner);
        includeToolbarConnect.setLifecycleOwner(lifecycleOwner);
        includeToolbarConfirm.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings (0, 1,
        // 2, 3, 5 or 6) or one of the toolbar slots 4 and 7. A true return asks the base class to
        // schedule a rebind; false ignores the change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmHomeName((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmErrorMsg((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmTitle((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmDeviceName((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeIncludeToolbarConfirm((com.branoro.bugu.databinding.ToolbarBinding) object, fieldId);
            case 5 :
                return onChangeVmMType((android.arch.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeVmRoomName((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeIncludeToolbarConnect((com.branoro.bugu.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * For LiveData, a fieldId of 0 means the value changed. This marks bit 0x1, so only the
     * home-name text is refreshed; the sibling handlers below follow the same rule with their own
     * bits.
     */
    private boolean onChangeVmHomeName(android.arch.lifecycle.MutableLiveData<java.lang.String> VmHomeName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmErrorMsg(android.arch.lifecycle.MutableLiveData<java.lang.String> VmErrorMsg, int fieldId) {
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
    private boolean onChangeVmDeviceName(android.arch.lifecycle.MutableLiveData<java.lang.String> VmDeviceName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10, like 0x80 for the other toolbar, is in none of the section masks of
     * executeBindings. It only makes hasPendingBindings true until the next pass clears it, while
     * the toolbar refreshes itself through executeBindingsOn.
     */
    private boolean onChangeIncludeToolbarConfirm(com.branoro.bugu.databinding.ToolbarBinding IncludeToolbarConfirm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 drives the three panel visibilities through mask 0x320.
     */
    private boolean onChangeVmMType(android.arch.lifecycle.MutableLiveData<java.lang.Integer> VmMType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRoomName(android.arch.lifecycle.MutableLiveData<java.lang.String> VmRoomName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeToolbarConnect(com.branoro.bugu.databinding.ToolbarBinding IncludeToolbarConnect, int fieldId) {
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
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a change that arrives while views
        // are being updated sets a fresh bit for a later pass, instead of being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // vm.mode == 0 ? View.GONE : View.VISIBLE
        int vmModeInt0ViewGONEViewVISIBLE = 0;
        // localize variables for thread safety
        // vm.homeClick
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmHomeClick = null;
        // vm.errorMsg
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmErrorMsg = null;
        // vm.deviceNameFocusChange
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Boolean> vmDeviceNameFocusChange = null;
        // vm.mType.getValue()
        java.lang.Integer vmMTypeGetValue = null;
        // vm.mType.getValue() == 1
        boolean vmMTypeInt1 = false;
        // vm.mode == 0
        boolean vmModeInt0 = false;
        // vm.errorMsg.getValue()
        java.lang.String vmErrorMsgGetValue = null;
        // vm.title
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmTitle = null;
        // vm
        com.branoro.bugu.ui.addDevice.result.AddDeviceResultVM vm = mVm;
        // vm.title.getValue()
        java.lang.String vmTitleGetValue = null;
        // vm.homeName
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmHomeName = null;
        // vm.homeName.getValue()
        java.lang.String vmHomeNameGetValue = null;
        // vm.deviceName
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmDeviceName = null;
        // vm.deviceNameClick
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmDeviceNameClick = null;
        // vm.roomName.getValue()
        java.lang.String vmRoomNameGetValue = null;
        // vm.deviceName.getValue()
        java.lang.String vmDeviceNameGetValue = null;
        // vm.roomClick
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmRoomClick = null;
        // vm.completeClick
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmCompleteClick = null;
        // vm.otherConnectionClick
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmOtherConnectionClick = null;
        // vm.researchClick
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmResearchClick = null;
        // vm.cancelClick
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmCancelClick = null;
        // vm.mode
        int vmMode = 0;
        // vm.mType
        android.arch.lifecycle.MutableLiveData<java.lang.Integer> vmMType = null;
        // vm.mType.getValue() == 0 ? View.VISIBLE : View.GONE
        int vmMTypeInt0ViewVISIBLEViewGONE = 0;
        // vm.mType.getValue() == 1 ? View.VISIBLE : View.GONE
        int vmMTypeInt1ViewVISIBLEViewGONE = 0;
        // vm.roomName
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmRoomName = null;
        // vm.retryClick
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmRetryClick = null;
        // safeUnbox(vm.mType.getValue())
        int vmMTypeAndroidDatabindingViewDataBindingSafeUnboxVmMType = 0;
        // vm.mType.getValue() == 2
        boolean vmMTypeInt2 = false;
        // vm.mType.getValue() == 2 ? View.VISIBLE : View.GONE
        int vmMTypeInt2ViewVISIBLEViewGONE = 0;
        // vm.mType.getValue() == 0
        boolean vmMTypeInt0 = false;

        // 0x36f is the union of every section that reads from vm; when only the toolbar bits 0x10
        // or 0x80 are set, no vm value is read.
        if ((dirtyFlags & 0x36f) != 0) {


            // Mask 0x301 combines the homeName bit, the vm bit and the full-rebind bit; each
            // LiveData section below uses the same pattern of its own bit plus 0x300.
            if ((dirtyFlags & 0x301) != 0) {

                if (vm != null) {
                    // read vm.homeName
                    vmHomeName = vm.getHomeName();
                }
                // This re-points observation slot 0 at the current homeName LiveData. Passing
                // null, as when vm is null, drops the earlier observer, so a replaced vm's old
                // LiveData stops triggering rebinds.
                updateLiveDataRegistration(0, vmHomeName);


                if (vmHomeName != null) {
                    // read vm.homeName.getValue()
                    vmHomeNameGetValue = vmHomeName.getValue();
                }
            }
            if ((dirtyFlags & 0x302) != 0) {

                if (vm != null) {
                    // read vm.errorMsg
                    vmErrorMsg = vm.getErrorMsg();
                }
                // Slot 1 follows vm.errorMsg, whose value fills mboundView9.
                updateLiveDataRegistration(1, vmErrorMsg);


                if (vmErrorMsg != null) {
                    // read vm.errorMsg.getValue()
                    vmErrorMsgGetValue = vmErrorMsg.getValue();
                }
            }
            if ((dirtyFlags & 0x304) != 0) {

                if (vm != null) {
                    // read vm.title
                    vmTitle = vm.getTitle();
                }
                // Slot 2 follows vm.title; the one value is later set as the title of both toolbar
                // bindings.
                updateLiveDataRegistration(2, vmTitle);


                if (vmTitle != null) {
                    // read vm.title.getValue()
                    vmTitleGetValue = vmTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x308) != 0) {

                if (vm != null) {
                    // read vm.deviceName
                    vmDeviceName = vm.getDeviceName();
                }
                // Slot 3 follows vm.deviceName, the same LiveData the inverse listener writes to.
                updateLiveDataRegistration(3, vmDeviceName);


                if (vmDeviceName != null) {
                    // read vm.deviceName.getValue()
                    vmDeviceNameGetValue = vmDeviceName.getValue();
                }
            }
            if ((dirtyFlags & 0x340) != 0) {

                if (vm != null) {
                    // read vm.roomName
                    vmRoomName = vm.getRoomName();
                }
                // Slot 6 follows vm.roomName, whose value fills mboundView6.
                updateLiveDataRegistration(6, vmRoomName);


                if (vmRoomName != null) {
                    // read vm.roomName.getValue()
                    vmRoomNameGetValue = vmRoomName.getValue();
                }
            }
            if ((dirtyFlags & 0x320) != 0) {

                if (vm != null) {
                    // read vm.mType
                    vmMType = vm.getMType();
                }
                // Slot 5 follows vm.mType.
                updateLiveDataRegistration(5, vmMType);


                // safeUnbox below turns a null LiveData or null value into 0, so a missing type
                // shows the type-0 panel. A value of 2 makes vmMTypeInt2 true, so mboundView13 is
                // VISIBLE and mboundView1 and mboundView8 are GONE; a value such as 5 matches none
                // and hides all three.
                if (vmMType != null) {
                    // read vm.mType.getValue()
                    vmMTypeGetValue = vmMType.getValue();
                }


                // read android.databinding.ViewDataBinding.safeUnbox(vm.mType.getValue())
                vmMTypeAndroidDatabindingViewDataBindingSafeUnboxVmMType = android.databinding.ViewDataBinding.safeUnbox(vmMTypeGetValue);


                // read (vm.mType.getValue()) == (1)
                vmMTypeInt1 = (vmMTypeAndroidDatabindingViewDataBindingSafeUnboxVmMType) == (1);
                // read (vm.mType.getValue()) == (2)
                vmMTypeInt2 = (vmMTypeAndroidDatabindingViewDataBindingSafeUnboxVmMType) == (2);
                // read (vm.mType.getValue()) == (0)
                vmMTypeInt0 = (vmMTypeAndroidDatabindingViewDataBindingSafeUnboxVmMType) == (0);
                // The bits ORed here record in the local copy which outcome of each comparison was
                // taken, as the flag mapping lists.
                if((dirtyFlags & 0x320) != 0) {
                    if(vmMTypeInt1) {
                            dirtyFlags |= 0x20000;
                    }
                    else {
                            dirtyFlags |= 0x10000;
                    }
                }
                if((dirtyFlags & 0x320) != 0) {
                    if(vmMTypeInt2) {
                            dirtyFlags |= 0x2000;
                    }
                    else {
                            dirtyFlags |= 0x1000;
                    }
                }
                if((dirtyFlags & 0x320) != 0) {
                    if(vmMTypeInt0) {
                            dirtyFlags |= 0x800;
                    }
                    else {
                            dirtyFlags |= 0x400;
                    }
                }
                // read (vm.mType.getValue()) == (0) ? (View.VISIBLE) : (View.GONE)
                vmMTypeInt0ViewVISIBLEViewGONE = ((vmMTypeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                // read (vm.mType.getValue()) == (1) ? (View.VISIBLE) : (View.GONE)
                vmMTypeInt1ViewVISIBLEViewGONE = ((vmMTypeInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (vm.mType.getValue()) == (2) ? (View.VISIBLE) : (View.GONE)
                vmMTypeInt2ViewVISIBLEViewGONE = ((vmMTypeInt2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mode and the click and focus commands come from plain getters and are not observed.
            // They are re-read only when vm is set again or everything is invalidated; a null vm
            // leaves every command null and mode 0.
            if ((dirtyFlags & 0x300) != 0) {

                if (vm != null) {
                    // read vm.otherConnectionClick
                    vmOtherConnectionClick = vm.getOtherConnectionClick();
                    // read vm.mode
                    vmMode = vm.getMode();
                    // read vm.deviceNameFocusChange
                    vmDeviceNameFocusChange = vm.getDeviceNameFocusChange();
                    // read vm.cancelClick
                    vmCancelClick = vm.getCancelClick();
                    // read vm.homeClick
                    vmHomeClick = vm.getHomeClick();
                    // read vm.deviceNameClick
                    vmDeviceNameClick = vm.getDeviceNameClick();
                    // read vm.roomClick
                    vmRoomClick = vm.getRoomClick();
                    // read vm.completeClick
                    vmCompleteClick = vm.getCompleteClick();
                    // read vm.researchClick
                    vmResearchClick = vm.getResearchClick();
                    // read vm.retryClick
                    vmRetryClick = vm.getRetryClick();
                }


                // read vm.mode == 0
                vmModeInt0 = (vmMode) == (0);
                if((dirtyFlags & 0x300) != 0) {
                    if(vmModeInt0) {
                            dirtyFlags |= 0x8000;
                    }
                    else {
                            dirtyFlags |= 0x4000;
                    }
                }


                // read vm.mode == 0 ? View.GONE : View.VISIBLE
                vmModeInt0ViewGONEViewVISIBLE = ((vmModeInt0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Each view update below runs only when its own bit or 0x300 is set, matching the section
        // that read the value.
        if ((dirtyFlags & 0x340) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, vmRoomNameGetValue);
        }
        if ((dirtyFlags & 0x308) != 0) {

            // This pushes vm.deviceName into the EditText. The setText adapter leaves the view
            // alone when the text is unchanged, so the value echoed back from the inverse listener
            // does not reset the field.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmDeviceNameGetValue);
        }
        if ((dirtyFlags & 0x200) != 0) {

            // The text watcher is installed only on a full rebind, since the same listener object
            // serves for the life of the binding.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x300) != 0) {

            // With a null vm, each command is null and is passed to the adapter as null.
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.btnCancel, vmCancelClick, false);
            // Mode 0 hides btnTryOtherWay and any other mode shows it; a null vm leaves mode 0, so
            // the button is hidden.
            this.btnTryOtherWay.setVisibility(vmModeInt0ViewGONEViewVISIBLE);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.btnTryOtherWay, vmOtherConnectionClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView10, vmRetryClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView14, vmResearchClick, false);
            // The device-name field takes both a focus-change command and a click command.
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onFocusChangeCommand(this.mboundView2, vmDeviceNameFocusChange);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView2, vmDeviceNameClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView3, vmHomeClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView5, vmRoomClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView7, vmCompleteClick, false);
        }
        if ((dirtyFlags & 0x301) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmHomeNameGetValue);
        }
        if ((dirtyFlags & 0x302) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, vmErrorMsgGetValue);
        }
        if ((dirtyFlags & 0x304) != 0) {

            // One title is given to both toolbars; at most one of their containers is visible:
            // slot 8 for type 1 and slot 13 for type 2.
            this.includeToolbarConfirm.setTitle(vmTitleGetValue);
            this.includeToolbarConnect.setTitle(vmTitleGetValue);
        }
        if ((dirtyFlags & 0x320) != 0) {

            // Exactly one of mboundView1 (type 0), mboundView8 (type 1) and mboundView13 (type 2)
            // is visible for those values; any other type hides all three.
            this.mboundView1.setVisibility(vmMTypeInt0ViewVISIBLEViewGONE);
            this.mboundView13.setVisibility(vmMTypeInt2ViewVISIBLEViewGONE);
            this.mboundView8.setVisibility(vmMTypeInt1ViewVISIBLEViewGONE);
        }
        // The toolbar bindings run after this binding has set their titles, so the new titles
        // reach their views in the same pass.
        executeBindingsOn(includeToolbarConnect);
        executeBindingsOn(includeToolbarConfirm);
    }
    /* flag mapping
        flag 0 (0x1L): vm.homeName
        flag 1 (0x2L): vm.errorMsg
        flag 2 (0x4L): vm.title
        flag 3 (0x8L): vm.deviceName
        flag 4 (0x10L): includeToolbarConfirm
        flag 5 (0x20L): vm.mType
        flag 6 (0x40L): vm.roomName
        flag 7 (0x80L): includeToolbarConnect
        flag 8 (0x100L): vm
        flag 9 (0x200L): full rebind
        flag 10 (0x400L): vm.mType.getValue() == 0 is false
        flag 11 (0x800L): vm.mType.getValue() == 0 is true
        flag 12 (0x1000L): vm.mType.getValue() == 2 is false
        flag 13 (0x2000L): vm.mType.getValue() == 2 is true
        flag 14 (0x4000L): vm.mode == 0 is false
        flag 15 (0x8000L): vm.mode == 0 is true
        flag 16 (0x10000L): vm.mType.getValue() == 1 is false
        flag 17 (0x20000L): vm.mType.getValue() == 1 is true
    */
}
