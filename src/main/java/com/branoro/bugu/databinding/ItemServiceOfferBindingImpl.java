/*
 * Binds one service offer row to an ItemServiceOfferVM. The title and content LiveData each fill a
 * text view, and price, unit and qty are joined into a single text for mboundView2. Changes only
 * set bits in mDirtyFlags and request a rebind; executeBindings takes and clears the bits under
 * the lock and refreshes only views whose mask matches. Slots 0 to 4 stand for title, unit,
 * content, price and qty in that order, and both the registration calls and the onFieldChange
 * switch depend on it.
 */
package com.branoro.bugu.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.mine.msgCenter.serviceMsg.detail.ItemServiceOfferVM;

public class ItemServiceOfferBindingImpl extends ItemServiceOfferBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView1 shows the title, mboundView2 the joined price line and mboundView3 the content;
     * mboundView0, the root, gets no value.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemServiceOfferBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped (indexes 0 to 3), while the super call below asks for five
        // LiveData slots; the two numbers count different things.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemServiceOfferBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Queues the first full bind right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 6 is in every mask, so this rebuilds every text on the next pass.
                mDirtyFlags = 0x40L;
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
        // Only id 15 sets vm; any other id returns false without changing state.
        if (15 == variableId) {
            setVm((ItemServiceOfferVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable ItemServiceOfferVM Vm) {
        mVm = Vm;
        synchronized(this) {
            // Bit 5 is in every group mask: 0x20 & 0x7a is nonzero, so setting vm alone rebuilds
            // the price line as well as the title and content.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case casts to the element type registered for that slot, so the cases must stay in
        // line with the updateLiveDataRegistration ids in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitle((android.arch.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeVmUnit((android.arch.lifecycle.MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeVmContent((android.arch.lifecycle.MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeVmPrice((android.arch.lifecycle.MutableLiveData<java.math.BigDecimal>) object, fieldId);
            case 4 :
                return onChangeVmQty((android.arch.lifecycle.MutableLiveData<Double>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTitle(android.arch.lifecycle.MutableLiveData<String> VmTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUnit(android.arch.lifecycle.MutableLiveData<String> VmUnit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmContent(android.arch.lifecycle.MutableLiveData<String> VmContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPrice(android.arch.lifecycle.MutableLiveData<java.math.BigDecimal> VmPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmQty(android.arch.lifecycle.MutableLiveData<Double> VmQty, int fieldId) {
        // Returning true tells the base class a rebind is needed; any fieldId other than 0 is
        // ignored.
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
        synchronized(this) {
            // Copying and zeroing under one lock means a change that arrives mid-pass sets a new
            // bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmTitleGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmTitle = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmUnit = null;
        java.lang.Double vmQtyGetValue = null;
        com.branoro.bugu.ui.mine.msgCenter.serviceMsg.detail.ItemServiceOfferVM vm = mVm;
        java.lang.String vmUnitGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmContent = null;
        android.arch.lifecycle.MutableLiveData<java.math.BigDecimal> vmPrice = null;
        java.math.BigDecimal vmPriceGetValue = null;
        java.lang.String vmContentGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Double> vmQty = null;
        java.lang.String stringValueOfVmPriceGetValueStringMoneyUnitJavaLangStringXStringValueOfVmQtyGetValueVmUnitGetValue = null;

        if ((dirtyFlags & 0x7fL) != 0) {


                // 0x61 is the title bit plus 0x60 (vm and invalidate all), so only a title change,
                // a new vm or invalidateAll rereads the title.
                if ((dirtyFlags & 0x61L) != 0) {

                        if (vm != null) {
                            // read vm.title
                            vmTitle = vm.getTitle();
                        }
                        updateLiveDataRegistration(0, vmTitle);

                        if (vmTitle != null) {
                            // read vm.title.getValue()
                            vmTitleGetValue = vmTitle.getValue();
                        }
                }
                // 0x7a joins bits 1 (unit), 3 (price) and 4 (qty) with 0x20 and 0x40, since all
                // three feed one string; a change to any one rereads all three. Example: a qty
                // change sets 0x10, 0x10 & 0x7a is nonzero, so the whole line is rebuilt.
                if ((dirtyFlags & 0x7aL) != 0) {

                        if (vm != null) {
                            // read vm.unit
                            vmUnit = vm.getUnit();
                            // read vm.price
                            vmPrice = vm.getPrice();
                            // read vm.qty
                            vmQty = vm.getQty();
                        }
                        // All three slots are registered even when a LiveData is null, so a null
                        // vm drops each slot's old observer.
                        updateLiveDataRegistration(1, vmUnit);
                        updateLiveDataRegistration(3, vmPrice);
                        updateLiveDataRegistration(4, vmQty);

                        if (vmUnit != null) {
                            // read vm.unit.getValue()
                            vmUnitGetValue = vmUnit.getValue();
                        }
                        if (vmPrice != null) {
                            // read vm.price.getValue()
                            vmPriceGetValue = vmPrice.getValue();
                        }
                        // safeUnbox turns a null qty into 0.0, and money_unit is read from
                        // mboundView2's resources on every rebuild. Example: price 12.50, unit kg
                        // and qty 2.0 give 12.50, then the money_unit text, then /kg x2.0.
                        if (vmQty != null) {
                            // read vm.qty.getValue()
                            vmQtyGetValue = vmQty.getValue();
                        }


                        // read (String.valueOf(vm.price.getValue())) + (@string/money_unit) + "/" + (vm.unit.getValue()) + " x" + (String.valueOf(ViewDataBinding.safeUnbox(vm.qty.getValue())))
                        stringValueOfVmPriceGetValueStringMoneyUnitJavaLangStringXStringValueOfVmQtyGetValueVmUnitGetValue = (java.lang.String.valueOf(vmPriceGetValue)) + (mboundView2.getResources().getString(R.string.money_unit)) + "/" + vmUnitGetValue + " x" + (java.lang.String.valueOf(android.databinding.ViewDataBinding.safeUnbox(vmQtyGetValue)));
                }
                // 0x64 is the content bit plus 0x60.
                if ((dirtyFlags & 0x64L) != 0) {

                        if (vm != null) {
                            // read vm.content
                            vmContent = vm.getContent();
                        }
                        updateLiveDataRegistration(2, vmContent);

                        if (vmContent != null) {
                            // read vm.content.getValue()
                            vmContentGetValue = vmContent.getValue();
                        }
                }
        }
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmTitleGetValue);
        }
        // Same mask as the read block, so the joined string is written only in a pass that just
        // built it.
        if ((dirtyFlags & 0x7aL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stringValueOfVmPriceGetValueStringMoneyUnitJavaLangStringXStringValueOfVmQtyGetValueVmUnitGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmContentGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.title
        flag 1 (0x2L): vm.unit
        flag 2 (0x4L): vm.content
        flag 3 (0x8L): vm.price
        flag 4 (0x10L): vm.qty
        flag 5 (0x20L): vm
        flag 6 (0x40L): invalidate all
    flag mapping end*/
}
