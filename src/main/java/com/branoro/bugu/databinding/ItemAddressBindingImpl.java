/*
 * Keeps one address row in sync with its ItemAddressVM. The vm's address LiveData supplies an
 * Address, whose name, mobile, default flag and province, city, district and street text fill four
 * child views, and the vm's editClick command goes on the row root. Setters and change callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits and writes only the views whose mask overlaps them. The binding watches the LiveData in
 * local slot 0 and the current Address in slot 1, so either kind of change returns through
 * onFieldChange.
 */
package com.branoro.bugu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.bugu.R;
import com.branoro.bugu.entity.common.Address;
import com.branoro.bugu.ui.mine.personalInfo.address.addressList.ItemAddressVM;

public class ItemAddressBindingImpl extends ItemAddressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the icon has an id entry; it maps to slot 5, so mapBindings places it at
        // bindings[5], while slots 0 to 4 are found through their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ItemAddressBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 6-slot array: 0 is the root RelativeLayout, 1 to 4 are the bound
        // TextViews and 5 is the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemAddressBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields: slot 0 for the LiveData and slot 1 for the
        // Address, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing each tag removes the marker mapBindings used to find the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Records this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Replaces the all-ones initial flags with the single refresh bit, so the first
        // executeBindings writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is present in every mask executeBindings tests (0xff, 0xc7, 0x8f, 0x97,
                // 0xa7, 0x84), so a full invalidate rewrites all five views.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the binding id of the vm variable
        if (15 == variableId) {
            // A null vm is accepted, while an object of another type fails the cast with
            // ClassCastException.
            setVm((ItemAddressVM) variable);
        }
        else {
            // Other ids return false so the caller knows this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable ItemAddressVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 appears in every mask, because a new vm can change both the address and the edit
            // command.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        // Only schedules executeBindings; the views change on the next binding pass, not here.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to the registration calls: 0 is the address LiveData and
        // 1 is the Address it holds.
        switch (localFieldId) {
            case 0 :
                return onChangeAddress((android.arch.lifecycle.MutableLiveData<Address>) object, fieldId);
            case 1 :
                return onChangeAddressValue((com.branoro.bugu.entity.common.Address) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAddress(android.arch.lifecycle.MutableLiveData<Address> Address, int fieldId) {
        // fieldId 0 means the LiveData value was replaced. 0x1 is in all four Address masks but
        // not in 0x84, so the edit command is not re-read.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddressValue(com.branoro.bugu.entity.common.Address AddressValue, int fieldId) {
        // fieldId 0 is a change to the whole Address; 0x2 is in all four Address masks, so every
        // text and the marker refresh.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // property shown in the name text
        else if (fieldId == 16) {
            synchronized(this) {
                // 0x8 is tested only through mask 0x8f, so only the name text is rewritten.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // property shown in the mobile text
        else if (fieldId == 9) {
            synchronized(this) {
                // 0x10 is tested only through mask 0x97, so only the mobile text is rewritten.
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // property driving the default marker visibility
        else if (fieldId == 18) {
            synchronized(this) {
                // 0x20 is tested only through mask 0xa7, so only the marker visibility is
                // recomputed.
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // property shown in the full address text
        else if (fieldId == 3) {
            synchronized(this) {
                // 0x40 is tested only through mask 0xc7, so only the full address text is rebuilt.
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Unlisted property ids return false and add no dirty bit, so they cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets new bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null or 0, so a break anywhere in the vm, LiveData or Address
        // chain leaves the texts null and the marker GONE.
        java.lang.String mboundView4AndroidStringEmptyMProvinceBeanNameMCityBeanNameSpaceMDistrictBeanNameSpaceMAddressValue = null;
        java.lang.String mboundView4AndroidStringEmptyMProvinceBeanNameMCityBeanNameSpaceMDistrictBeanName = null;
        com.branoro.bugu.entity.common.Area mProvinceBean = null;
        int mboundView3AndroidIntTrueVISIBLEAndroidIntFalseGONE = 0;
        com.branoro.bugu.entity.common.Address AddressValue = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> VmEditClick = null;
        java.lang.String mboundView4AndroidStringEmptyMProvinceBeanNameMCityBeanName = null;
        java.lang.String Address = null;
        java.lang.String AddressValueMobile = null;
        java.lang.String AddressName = null;
        boolean AddressValueIsdefaultInt1 = false;
        com.branoro.bugu.ui.mine.personalInfo.address.addressList.ItemAddressVM Vm = mVm;
        com.branoro.bugu.entity.common.Area mDistrictBean = null;
        java.lang.String mProvinceBeanName = null;
        java.lang.String mboundView4AndroidStringEmptyMProvinceBeanNameMCityBeanNameSpace = null;
        java.lang.String mDistrictBeanName = null;
        java.lang.String mboundView4AndroidStringEmptyMProvinceBeanNameMCityBeanNameSpaceMDistrictBeanNameSpace = null;
        int AddressValueIsdefault = 0;
        com.branoro.bugu.entity.common.Area mCityBean = null;
        java.lang.String CityBeanName = null;
        android.arch.lifecycle.MutableLiveData<com.branoro.bugu.entity.common.Address> VmAddress = null;

        // Any of the low eight bits re-reads vm.address, so a new vm or a replaced value moves the
        // registrations to the current objects.
        if ((dirtyFlags & 0xffL) != 0) {



                if (Vm != null) {
                    // read Vm.address
                    VmAddress = Vm.getAddress();
                }
                // Slot 0 now watches the current LiveData; a null one leaves the slot with nothing
                // to observe.
                updateLiveDataRegistration(0, VmAddress);


                if (VmAddress != null) {
                    // read Vm.address.getValue()
                    AddressValue = VmAddress.getValue();
                }
            // This runs on each pass, so a replaced Address is watched in place of the old one.
            updateRegistration(1, AddressValue);


            // 0xc7 joins full refresh, the street field, the vm, the Address object and the
            // LiveData bits.
            if ((dirtyFlags & 0xc7L) != 0) {



                    if (AddressValue != null) {
                        // read Vm.address.getValue().mCityBean
                        mCityBean = AddressValue.getCityBean();
                        // read Vm.address.getValue().address
                        Address = AddressValue.getAddress();
                        // read Vm.address.getValue().mDistrictBean
                        mDistrictBean = AddressValue.getDistrictBean();
                        // read Vm.address.getValue().mProvinceBean
                        mProvinceBean = AddressValue.getProvinceBean();
                    }


                    if (mCityBean != null) {
                        // read Vm.address.getValue().mCityBean.name
                        CityBeanName = mCityBean.getName();
                    }
                    if (mDistrictBean != null) {
                        // read Vm.address.getValue().mDistrictBean.name
                        mDistrictBeanName = mDistrictBean.getName();
                    }
                    // The full text is province, space, city, space, district, space, street. For
                    // example, P, C, D and 5 Main St give "P C D 5 Main St". A missing bean leaves
                    // its name null, and Java string concatenation writes that as the word null.
                    if (mProvinceBean != null) {
                        // read Vm.address.getValue().mProvinceBean.name
                        mProvinceBeanName = mProvinceBean.getName();
                    }


                    // read (Vm.address.getValue().mProvinceBean.name) + (" ")
                    mboundView4AndroidStringEmptyMProvinceBeanNameMCityBeanNameSpace = (mProvinceBeanName) + (" ");
                    // read ((Vm.address.getValue().mProvinceBean.name) + (" ")) + (Vm.address.getValue().mCityBean.name)
                    mboundView4AndroidStringEmptyMProvinceBeanNameMCityBeanName = (mboundView4AndroidStringEmptyMProvinceBeanNameMCityBeanNameSpace) + (CityBeanName);
                    // read (((Vm.address.getValue().mProvinceBean.name) + (" ")) + (Vm.address.getValue().mCityBean.name)) + (" ")
                    mboundView4AndroidStringEmptyMProvinceBeanNameMCityBeanNameSpaceMDistrictBeanNameSpace = (mboundView4AndroidStringEmptyMProvinceBeanNameMCityBeanName) + (" ");
                    // read ((((Vm.address.getValue().mProvinceBean.name) + (" ")) + (Vm.address.getValue().mCityBean.name)) + (" ")) + (Vm.address.getValue().mDistrictBean.name)
                    mboundView4AndroidStringEmptyMProvinceBeanNameMCityBeanNameSpaceMDistrictBeanName = (mboundView4AndroidStringEmptyMProvinceBeanNameMCityBeanNameSpaceMDistrictBeanNameSpace) + (mDistrictBeanName);
                    // read (((((Vm.address.getValue().mProvinceBean.name) + (" ")) + (Vm.address.getValue().mCityBean.name)) + (" ")) + (Vm.address.getValue().mDistrictBean.name)) + (" ")
                    mboundView4AndroidStringEmptyMProvinceBeanNameMCityBeanNameSpaceMDistrictBeanNameSpaceMAddressValue = (mboundView4AndroidStringEmptyMProvinceBeanNameMCityBeanNameSpaceMDistrictBeanName) + (" ");
                    // read (((((((Vm.address.getValue().mProvinceBean.name) + (" ")) + (Vm.address.getValue().mCityBean.name)) + (" ")) + (Vm.address.getValue().mDistrictBean.name)) + (" ")) + (Vm.address.getValue().address)
                    mboundView4AndroidStringEmptyMProvinceBeanNameMCityBeanNameSpaceMDistrictBeanNameSpaceMAddressValue = (mboundView4AndroidStringEmptyMProvinceBeanNameMCityBeanNameSpaceMDistrictBeanNameSpaceMAddressValue) + (Address);
            }
            // 0x8f joins full refresh, the name field and the vm, Address and LiveData bits.
            if ((dirtyFlags & 0x8fL) != 0) {



                    if (AddressValue != null) {
                        // read Vm.address.getValue().name
                        AddressName = AddressValue.getName();
                    }
            }
            // 0x97 joins full refresh, the mobile field and the vm, Address and LiveData bits.
            if ((dirtyFlags & 0x97L) != 0) {



                    if (AddressValue != null) {
                        // read Vm.address.getValue().mobile
                        AddressValueMobile = AddressValue.getMobile();
                    }
            }
            // Only an isdefault of exactly 1 shows the marker: 1 gives VISIBLE, while 0, 2 or a
            // missing Address gives GONE.
            if ((dirtyFlags & 0xa7L) != 0) {



                    if (AddressValue != null) {
                        // read Vm.address.getValue().isdefault
                        AddressValueIsdefault = AddressValue.getIsdefault();
                    }


                    // read (Vm.address.getValue().isdefault) == (1)
                    AddressValueIsdefaultInt1 = (AddressValueIsdefault) == (1);
                if((dirtyFlags & 0xa7L) != 0) {
                    if(AddressValueIsdefaultInt1) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read (Vm.address.getValue().isdefault) == (1) ? View.VISIBLE : View.GONE
                    mboundView3AndroidIntTrueVISIBLEAndroidIntFalseGONE = ((AddressValueIsdefaultInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // 0x84 is set only by a new vm or a full refresh, so changes to the address data alone
        // keep the current command.
        if ((dirtyFlags & 0x84L) != 0) {

                if (Vm != null) {
                    // read Vm.editClick
                    VmEditClick = Vm.getEditClick();
                }
        }
        if ((dirtyFlags & 0x84L) != 0) {

            // Attaches the vm's editClick command to the whole row root, so tapping anywhere on
            // the row runs it.
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView0, VmEditClick, false);
        }
        if ((dirtyFlags & 0x8fL) != 0) {

            // Each view write uses the same mask as the value it was computed under, so it never
            // writes a value this pass did not read.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, AddressName);
        }
        if ((dirtyFlags & 0x97L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, AddressValueMobile);
        }
        if ((dirtyFlags & 0xa7L) != 0) {

            this.mboundView3.setVisibility(mboundView3AndroidIntTrueVISIBLEAndroidIntFalseGONE);
        }
        if ((dirtyFlags & 0xc7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mboundView4AndroidStringEmptyMProvinceBeanNameMCityBeanNameSpaceMDistrictBeanNameSpaceMAddressValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
