/*
 * Connects a service-offer screen's view model to its views through the Android data binding
 * runtime. The constructor resolves every view from the inflated layout, caches it, and calls
 * invalidateAll so the first pass fills every view. Later, replacing the view model or a change in
 * one of its observed LiveData fields or its item list sets a bit in mDirtyFlags. executeBindings
 * then takes and clears those bits and re-reads only the values whose bits are set. It writes
 * texts, visibility, the click command and the RecyclerView adapter, then runs the included
 * toolbar binding. The toolbar binding is also invalidated, checked for pending work and given the
 * lifecycle owner together with this one.
 */
package com.branoro.bugu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.bugu.R;

import me.tatarka.bindingcollectionadapter2.LayoutManagers;

/**
 * Concrete binding behind FragmentMsgServiceOfferBinding. The superclass constructor receives the
 * toolbar binding, the RecyclerView and the NestedScrollView, and this class uses them as
 * includeToolbar and rv.
 */
public class FragmentMsgServiceOfferBindingImpl extends FragmentMsgServiceOfferBinding  {

    /**
     * Both static tables describe the layout to mapBindings: which slots hold included layouts,
     * and which views are found by id instead of by binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 14 slots, one per bound view (0 to 13), so this table and the array from
        // mapBindings share one size.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The root view (slot 0) contains the included layout "toolbar", and its binding is put
        // into slot 12.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {12},
            new int[] {com.branoro.bugu.R.layout.toolbar});
        // The view with id sv has no binding tag, so it is located by id and stored in slot 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branoro.bugu.R.id.sv, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each mboundViewN is the view stored at slot N of the bindings array. Slot 3 is rv, slot 12
     * is the toolbar binding and slot 13 is sv, so those three have no field here.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.Button mboundView11;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the root's view tree using the two static tables and fills a 14-entry
     * array, which the private constructor unpacks.
     */
    public FragmentMsgServiceOfferBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentMsgServiceOfferBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 13 is the number of observable local fields, ids 0 to 12, matching the cases in
        // onFieldChange and the ids passed to the update registration calls in executeBindings.
        super(bindingComponent, root, 13
            , (com.branoro.bugu.databinding.ToolbarBinding) bindings[12]
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (android.support.v4.widget.NestedScrollView) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // mapBindings found these views through their binding tags. Each tag is cleared once the
        // view is cached in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.Button) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.rv.setTag(null);
        // Ties this binding to the root view, so a later bind on the same root can find it.
        setRootTag(root);
        // Runs last because it schedules the first rebind, which reads every cached view field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: flag 14 alone is enough, because every mask tested in
                // executeBindings includes 0x4000, so the next pass recomputes all values. It also
                // runs the toolbar title and layout manager setup that only this flag triggers.
                mDirtyFlags = 0x4000L;
        }
        // The included toolbar keeps its own dirty flags, so it must be invalidated separately.
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one from a field change not yet executed, means a rebind is
            // still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending for this binding too.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the variable id used for vm, the same id setVm reports through
        // notifyPropertyChanged. Any other id leaves the binding unchanged and returns false,
        // telling the caller the variable is not part of this layout.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.mine.msgCenter.serviceMsg.detail.MsgServiceOfferVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.mine.msgCenter.serviceMsg.detail.MsgServiceOfferVM Vm) {
        // The field is assigned before the flag is set, so the rebind that follows reads the new
        // view model.
        this.mVm = Vm;
        synchronized(this) {
            // Flag 13 (0x2000) is part of every vm-related mask in executeBindings. Replacing the
            // view model therefore re-reads every field and moves every observer to the new
            // object, but it skips the 0x4000-only toolbar title and layout manager step.
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same owner, so LiveData registrations in both bindings are observed
        // with one lifecycle.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration or updateRegistration in
        // executeBindings. Case n sets bit 1 << n; for example, id 9 (total price) sets 0x200.
        switch (localFieldId) {
            case 0 :
                return onChangeVmWorkOrderNo((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmWorkOrderName((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmWorkOrderTime((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmWorkOrderPhone((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmTitle((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeIncludeToolbar((com.branoro.bugu.databinding.ToolbarBinding) object, fieldId);
            case 6 :
                return onChangeVmConfirmBtn((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmItemVMs((android.databinding.ObservableArrayList<com.branoro.bugu.ui.mine.msgCenter.serviceMsg.detail.ItemServiceOfferVM>) object, fieldId);
            case 8 :
                return onChangeVmDeviceName((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeVmTotalPrice((android.arch.lifecycle.MutableLiveData<java.math.BigDecimal>) object, fieldId);
            case 10 :
                return onChangeVmWorkOrderAddress((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeVmWorkOrderContact((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeVmConfirmVisi((android.arch.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        // An id outside 0 to 12 marks nothing dirty, and returning false schedules no rebind.
        return false;
    }
    /**
     * Only a BR._all notification marks the field dirty. Returning true makes the runtime schedule
     * executeBindings, while other field ids return false and are ignored.
     */
    private boolean onChangeVmWorkOrderNo(android.arch.lifecycle.MutableLiveData<java.lang.String> VmWorkOrderNo, int fieldId) {
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmWorkOrderName(android.arch.lifecycle.MutableLiveData<java.lang.String> VmWorkOrderName, int fieldId) {
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmWorkOrderTime(android.arch.lifecycle.MutableLiveData<java.lang.String> VmWorkOrderTime, int fieldId) {
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmWorkOrderPhone(android.arch.lifecycle.MutableLiveData<java.lang.String> VmWorkOrderPhone, int fieldId) {
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTitle(android.arch.lifecycle.MutableLiveData<java.lang.String> VmTitle, int fieldId) {
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * No block in executeBindings tests bit 0x20, because the mask 0x7fdf leaves it out. Its only
     * effect is the rebind itself, which ends by executing the toolbar's bindings.
     */
    private boolean onChangeIncludeToolbar(com.branoro.bugu.databinding.ToolbarBinding IncludeToolbar, int fieldId) {
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmConfirmBtn(android.arch.lifecycle.MutableLiveData<java.lang.String> VmConfirmBtn, int fieldId) {
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * The item list is a data binding ObservableArrayList, registered through updateRegistration
     * rather than as LiveData, so its changes arrive here as local field 7.
     */
    private boolean onChangeVmItemVMs(android.databinding.ObservableArrayList<com.branoro.bugu.ui.mine.msgCenter.serviceMsg.detail.ItemServiceOfferVM> VmItemVMs, int fieldId) {
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDeviceName(android.arch.lifecycle.MutableLiveData<java.lang.String> VmDeviceName, int fieldId) {
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Holds a BigDecimal, which executeBindings turns into text through String.valueOf.
     */
    private boolean onChangeVmTotalPrice(android.arch.lifecycle.MutableLiveData<java.math.BigDecimal> VmTotalPrice, int fieldId) {
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmWorkOrderAddress(android.arch.lifecycle.MutableLiveData<java.lang.String> VmWorkOrderAddress, int fieldId) {
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmWorkOrderContact(android.arch.lifecycle.MutableLiveData<java.lang.String> VmWorkOrderContact, int fieldId) {
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Holds an Integer that executeBindings applies directly as a visibility value to the confirm
     * area.
     */
    private boolean onChangeVmConfirmVisi(android.arch.lifecycle.MutableLiveData<java.lang.Integer> VmConfirmVisi, int fieldId) {
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change arriving during this pass
        // sets fresh bits and causes another rebind rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each value computed below is written to its view only under the same mask that computed
        // it, so a local left null by a skipped block is never applied.
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmWorkOrderNo = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmWorkOrderName = null;
        java.lang.String mboundView7AndroidStringRequestTimeColonVmWorkOrderTime = null;
        // The view model is read once, so one pass uses one consistent object even if setVm runs
        // concurrently.
        com.branoro.bugu.ui.mine.msgCenter.serviceMsg.detail.MsgServiceOfferVM vm = mVm;
        java.lang.String mboundView6AndroidStringServiceOrderNoColonVmWorkOrderNo = null;
        java.lang.String vmWorkOrderNameGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmWorkOrderTime = null;
        java.lang.String vmTitleGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmWorkOrderPhone = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmTitle = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmConfirmBtn = null;
        android.databinding.ObservableArrayList<com.branoro.bugu.ui.mine.msgCenter.serviceMsg.detail.ItemServiceOfferVM> vmItemVMs = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmDeviceName = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.branoro.bugu.ui.mine.msgCenter.serviceMsg.detail.ItemServiceOfferVM> vmItemBinding = null;
        java.lang.String mboundView8AndroidStringContactPersonColonVmWorkOrderContactJavaLangStringVmWorkOrderPhone = null;
        java.lang.String vmDeviceNameGetValue = null;
        java.lang.String vmWorkOrderContactGetValue = null;
        java.math.BigDecimal vmTotalPriceGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.math.BigDecimal> vmTotalPrice = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmWorkOrderAddress = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmConfirmClick = null;
        java.lang.String vmConfirmBtnGetValue = null;
        java.lang.String vmWorkOrderPhoneGetValue = null;
        java.lang.String vmWorkOrderAddressGetValue = null;
        java.lang.String mboundView4AndroidStringTotalPriceColonStringValueOfVmTotalPriceMboundView4AndroidStringMoneyUnit = null;
        java.lang.Integer vmConfirmVisiGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmWorkOrderContact = null;
        java.lang.String vmWorkOrderTimeGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Integer> vmConfirmVisi = null;
        java.lang.String vmWorkOrderNoGetValue = null;
        int androidDatabindingViewDataBindingSafeUnboxVmConfirmVisiGetValue = 0;

        // 0x7fdf covers flags 0 to 14 except bit 5 (the toolbar), so any view-model-related bit
        // enters this section.
        if ((dirtyFlags & 0x7fdfL) != 0) {


            // Each mask is the field's own bit plus 0x2000 (view model replaced) plus 0x4000
            // (invalidateAll). For example, 0x6001 = 0x4000 + 0x2000 + 0x1 for the work order
            // number.
            if ((dirtyFlags & 0x6001L) != 0) {

                    if (vm != null) {
                        // read vm.workOrderNo
                        vmWorkOrderNo = vm.getWorkOrderNo();
                    }
                    // Re-points local field 0 at whatever LiveData the current view model returns,
                    // so replacing the view model moves the observer to the new object.
                    updateLiveDataRegistration(0, vmWorkOrderNo);


                    // If the view model, its LiveData or the value is null, the local stays null,
                    // and the string concatenation below appends the text "null" after the label.
                    if (vmWorkOrderNo != null) {
                        // read vm.workOrderNo.getValue()
                        vmWorkOrderNoGetValue = vmWorkOrderNo.getValue();
                    }


                    // read @string/service_order_no_colon + vm.workOrderNo.getValue()
                    mboundView6AndroidStringServiceOrderNoColonVmWorkOrderNo = mboundView6.getResources().getString(R.string.service_order_no_colon) + vmWorkOrderNoGetValue;
            }
            // Same pattern for the work order name, local field 1. Its raw value is shown in
            // mboundView5 with no label.
            if ((dirtyFlags & 0x6002L) != 0) {

                    if (vm != null) {
                        // read vm.workOrderName
                        vmWorkOrderName = vm.getWorkOrderName();
                    }
                    updateLiveDataRegistration(1, vmWorkOrderName);


                    if (vmWorkOrderName != null) {
                        // read vm.workOrderName.getValue()
                        vmWorkOrderNameGetValue = vmWorkOrderName.getValue();
                    }
            }
            // Same pattern for the work order time, local field 2, prefixed by the
            // request_time_colon string for mboundView7.
            if ((dirtyFlags & 0x6004L) != 0) {

                    if (vm != null) {
                        // read vm.workOrderTime
                        vmWorkOrderTime = vm.getWorkOrderTime();
                    }
                    updateLiveDataRegistration(2, vmWorkOrderTime);


                    if (vmWorkOrderTime != null) {
                        // read vm.workOrderTime.getValue()
                        vmWorkOrderTimeGetValue = vmWorkOrderTime.getValue();
                    }


                    // read @string/request_time_colon + vm.workOrderTime.getValue()
                    mboundView7AndroidStringRequestTimeColonVmWorkOrderTime = mboundView7.getResources().getString(R.string.request_time_colon) + vmWorkOrderTimeGetValue;
            }
            // Phone (0x8) and contact (0x800) share one mask because mboundView8 shows both. A
            // change to either re-reads both and rebuilds label + contact + " " + phone, for
            // example label + "Li" + " " + "555".
            if ((dirtyFlags & 0x6808L) != 0) {

                    if (vm != null) {
                        // read vm.workOrderPhone
                        vmWorkOrderPhone = vm.getWorkOrderPhone();
                        // read vm.workOrderContact
                        vmWorkOrderContact = vm.getWorkOrderContact();
                    }
                    updateLiveDataRegistration(3, vmWorkOrderPhone);
                    updateLiveDataRegistration(11, vmWorkOrderContact);


                    if (vmWorkOrderPhone != null) {
                        // read vm.workOrderPhone.getValue()
                        vmWorkOrderPhoneGetValue = vmWorkOrderPhone.getValue();
                    }
                    if (vmWorkOrderContact != null) {
                        // read vm.workOrderContact.getValue()
                        vmWorkOrderContactGetValue = vmWorkOrderContact.getValue();
                    }


                    // read @string/contact_person_colon + vm.workOrderContact.getValue()
                    java.lang.String mboundView8AndroidStringContactPersonColonVmWorkOrderContact = mboundView8.getResources().getString(R.string.contact_person_colon) + vmWorkOrderContactGetValue;

                    // read @string/contact_person_colon + vm.workOrderContact.getValue() + " "
                    java.lang.String mboundView8AndroidStringContactPersonColonVmWorkOrderContactJavaLangString = mboundView8AndroidStringContactPersonColonVmWorkOrderContact + " ";

                    // read @string/contact_person_colon + vm.workOrderContact.getValue() + " " + vm.workOrderPhone.getValue()
                    mboundView8AndroidStringContactPersonColonVmWorkOrderContactJavaLangStringVmWorkOrderPhone = mboundView8AndroidStringContactPersonColonVmWorkOrderContactJavaLangString + vmWorkOrderPhoneGetValue;
            }
            // Title, local field 4, is shown as is in mboundView1.
            if ((dirtyFlags & 0x6010L) != 0) {

                    if (vm != null) {
                        // read vm.title
                        vmTitle = vm.getTitle();
                    }
                    updateLiveDataRegistration(4, vmTitle);


                    if (vmTitle != null) {
                        // read vm.title.getValue()
                        vmTitleGetValue = vmTitle.getValue();
                    }
            }
            // The confirm button label, local field 6, goes to mboundView11.
            if ((dirtyFlags & 0x6040L) != 0) {

                    if (vm != null) {
                        // read vm.confirmBtn
                        vmConfirmBtn = vm.getConfirmBtn();
                    }
                    updateLiveDataRegistration(6, vmConfirmBtn);


                    if (vmConfirmBtn != null) {
                        // read vm.confirmBtn.getValue()
                        vmConfirmBtnGetValue = vmConfirmBtn.getValue();
                    }
            }
            // The item binding is read together with the list but is not observed, so it changes
            // only when the list changes, the view model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x6080L) != 0) {

                    if (vm != null) {
                        // read vm.itemVMs
                        vmItemVMs = vm.getItemVMs();
                        // read vm.itemBinding
                        vmItemBinding = vm.getItemBinding();
                    }
                    updateRegistration(7, vmItemVMs);
            }
            // Device name, local field 8, is shown as is in mboundView2.
            if ((dirtyFlags & 0x6100L) != 0) {

                    if (vm != null) {
                        // read vm.deviceName
                        vmDeviceName = vm.getDeviceName();
                    }
                    updateLiveDataRegistration(8, vmDeviceName);


                    if (vmDeviceName != null) {
                        // read vm.deviceName.getValue()
                        vmDeviceNameGetValue = vmDeviceName.getValue();
                    }
            }
            // The text is label + price + unit. For example, a value of 12.50 gives the
            // total_price_colon string, then "12.50", then the money_unit string. A null value
            // gives "null" in the middle.
            if ((dirtyFlags & 0x6200L) != 0) {

                    if (vm != null) {
                        // read vm.totalPrice
                        vmTotalPrice = vm.getTotalPrice();
                    }
                    updateLiveDataRegistration(9, vmTotalPrice);


                    if (vmTotalPrice != null) {
                        // read vm.totalPrice.getValue()
                        vmTotalPriceGetValue = vmTotalPrice.getValue();
                    }


                    // read String.valueOf(vm.totalPrice.getValue())
                    java.lang.String stringValueOfVmTotalPrice = String.valueOf(vmTotalPriceGetValue);


                    // read @string/total_price_colon + String.valueOf(vm.totalPrice.getValue())
                    java.lang.String mboundView4AndroidStringTotalPriceColonStringValueOfVmTotalPrice = mboundView4.getResources().getString(R.string.total_price_colon) + stringValueOfVmTotalPrice;

                    // read @string/total_price_colon + String.valueOf(vm.totalPrice.getValue()) + @string/money_unit
                    mboundView4AndroidStringTotalPriceColonStringValueOfVmTotalPriceMboundView4AndroidStringMoneyUnit = mboundView4AndroidStringTotalPriceColonStringValueOfVmTotalPrice + mboundView4.getResources().getString(R.string.money_unit);
            }
            // Work order address, local field 10, is shown as is in mboundView9.
            if ((dirtyFlags & 0x6400L) != 0) {

                    if (vm != null) {
                        // read vm.workOrderAddress
                        vmWorkOrderAddress = vm.getWorkOrderAddress();
                    }
                    updateLiveDataRegistration(10, vmWorkOrderAddress);


                    if (vmWorkOrderAddress != null) {
                        // read vm.workOrderAddress.getValue()
                        vmWorkOrderAddressGetValue = vmWorkOrderAddress.getValue();
                    }
            }
            // The confirm click command is not observable, so it is re-read only when the view
            // model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x6000L) != 0) {

                    if (vm != null) {
                        // read vm.confirmClick
                        vmConfirmClick = vm.getConfirmClick();
                    }
            }
            // 0x7000 = 0x4000 + 0x2000 + 0x1000. safeUnbox turns a null Integer into 0, which
            // equals View.VISIBLE, so a missing value leaves the confirm area shown.
            if ((dirtyFlags & 0x7000L) != 0) {

                    if (vm != null) {
                        // read vm.confirmVisi
                        vmConfirmVisi = vm.getConfirmVisi();
                    }
                    updateLiveDataRegistration(12, vmConfirmVisi);


                    if (vmConfirmVisi != null) {
                        // read vm.confirmVisi.getValue()
                        vmConfirmVisiGetValue = vmConfirmVisi.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(vm.confirmVisi.getValue())
                    androidDatabindingViewDataBindingSafeUnboxVmConfirmVisiGetValue = ViewDataBinding.safeUnbox(vmConfirmVisiGetValue);
            }
        }
        // batch finished
        if ((0x4000L & dirtyFlags) != 0) {

            // Runs only on the invalidateAll flag: the toolbar title is a fixed string resource,
            // and the list always gets a linear layout manager, so neither depends on the view
            // model.
            this.includeToolbar.setTitle(getRoot().getResources().getString(R.string.service_offer));
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rv, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x6010L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmTitleGetValue);
        }
        if ((dirtyFlags & 0x7000L) != 0) {

            // The unboxed Integer is used directly as the visibility constant for the layout
            // holding the confirm button.
            this.mboundView10.setVisibility(androidDatabindingViewDataBindingSafeUnboxVmConfirmVisiGetValue);
        }
        if ((dirtyFlags & 0x6040L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, vmConfirmBtnGetValue);
        }
        if ((dirtyFlags & 0x6000L) != 0) {

            // Rebinds the view model's click command to the confirm button whenever the view model
            // is replaced or everything is invalidated.
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView11, vmConfirmClick, false);
        }
        if ((dirtyFlags & 0x6100L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmDeviceNameGetValue);
        }
        if ((dirtyFlags & 0x6200L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mboundView4AndroidStringTotalPriceColonStringValueOfVmTotalPriceMboundView4AndroidStringMoneyUnit);
        }
        if ((dirtyFlags & 0x6002L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmWorkOrderNameGetValue);
        }
        if ((dirtyFlags & 0x6001L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, mboundView6AndroidStringServiceOrderNoColonVmWorkOrderNo);
        }
        if ((dirtyFlags & 0x6004L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, mboundView7AndroidStringRequestTimeColonVmWorkOrderTime);
        }
        if ((dirtyFlags & 0x6808L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, mboundView8AndroidStringContactPersonColonVmWorkOrderContactJavaLangStringVmWorkOrderPhone);
        }
        if ((dirtyFlags & 0x6400L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, vmWorkOrderAddressGetValue);
        }
        if ((dirtyFlags & 0x6080L) != 0) {

            // The item list and item binding are passed together on every change to either. The
            // null arguments supply no custom adapter, item ids or view holder factory.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rv, vmItemBinding, vmItemVMs, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        // Runs the toolbar's pending bindings after this pass, so the title set above is applied
        // in the same frame.
        executeBindingsOn(includeToolbar);
    }
    /* flag mapping
        flag 0 (0x1L): vm.workOrderNo
        flag 1 (0x2L): vm.workOrderName
        flag 2 (0x4L): vm.workOrderTime
        flag 3 (0x8L): vm.workOrderPhone
        flag 4 (0x10L): vm.title
        flag 5 (0x20L): includeToolbar
        flag 6 (0x40L): vm.confirmBtn
        flag 7 (0x80L): vm.itemVMs
        flag 8 (0x100L): vm.deviceName
        flag 9 (0x200L): vm.totalPrice
        flag 10 (0x400L): vm.workOrderAddress
        flag 11 (0x800L): vm.workOrderContact
        flag 12 (0x1000L): vm.confirmVisi
        flag 13 (0x2000L): vm
        flag 14 (0x4000L): null
    flag mapping end*/
}
