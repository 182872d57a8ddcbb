/*
 * Binds one feedback-type row. A single TextView shows the title of the view model's current
 * FeedbackType, switches its text colour and background by the model's selected flag, and forwards
 * clicks to the model's item command. Changes arrive in three ways: setVm ORs 0x4 into mDirtyFlags
 * and requests a rebind, and the handlers for the two observed LiveData slots (0 for mType, 1 for
 * isSelected) OR in 0x1 or 0x2. executeBindings then takes and clears those bits under the object
 * lock and refreshes only the view properties whose mask overlaps them.
 */
package com.branoro.bugu.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.bugu.R;

public class ItemFeedbackBindingImpl extends ItemFeedbackBinding  {

    /**
     * Both stay null because the layout has no included layouts and no views that carry only an
     * id, so mapBindings collects just the tagged TextView.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to 0x8. Bits 0x1, 0x2, 0x4 and 0x8 mark mType, isSelected, vm and a
     * full refresh.
     */
    private  long mDirtyFlags = -1L;

    public ItemFeedbackBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 sizes the array that mapBindings fills; index 0 is the TextView passed on to
        // the base class as tv.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemFeedbackBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of local observable slots, matching the two LiveData fields watched
        // through onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[0]
            );
        // Clears the tag mapBindings used to find the view, now that the reference is held in tv.
        this.tv.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to fill every view property, since the full-refresh bit
        // overlaps all three masks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR, because 0x8 alone already overlaps every mask used in
                // executeBindings, so no other bit is needed.
                mDirtyFlags = 0x8L;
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
        // 15 is the same id that setVm reports through notifyPropertyChanged. Any other id leaves
        // this binding untouched and returns false, so the caller can tell the variable is unknown
        // here.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.mine.feedback.ItemFeedbackTypeVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable com.branoro.bugu.ui.mine.feedback.ItemFeedbackTypeVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 overlaps all three masks in executeBindings, so a new view model refreshes
            // the title, the selected styling and the click command together.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids follow the order of the updateLiveDataRegistration calls in executeBindings: 0
        // is mType and 1 is isSelected. Unknown slots return false and ask for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMType((android.arch.lifecycle.MutableLiveData<com.branoro.bugu.ui.mine.feedback.FeedbackType>) object, fieldId);
            case 1 :
                return onChangeVmIsSelected((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMType(android.arch.lifecycle.MutableLiveData<com.branoro.bugu.ui.mine.feedback.FeedbackType> VmMType, int fieldId) {
        // fieldId 0 is a change of the whole LiveData value. Only then is bit 0x1 marked and true
        // returned to request a rebind; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsSelected(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> VmIsSelected, int fieldId) {
        // Same rule as for mType, marking bit 0x2 instead.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change arriving while this method runs
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int isSelectedViewColor = 0;
        java.lang.Boolean VmIsSelectedGetValue = null;
        java.lang.String vmMTypeTitle = null;
        android.graphics.drawable.Drawable tvBackground = null;
        com.branoro.baselib.binding.command.BindingCommand vmItemClick = null;
        com.branoro.bugu.ui.mine.feedback.ItemFeedbackTypeVM vm = mVm;
        com.branoro.bugu.ui.mine.feedback.FeedbackType vmMTypeGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> VmIsSelected = null;
        android.arch.lifecycle.MutableLiveData<com.branoro.bugu.ui.mine.feedback.FeedbackType> VmMType = null;
        boolean vmIsSelectedGetValue = false;

        // 0xf covers the four input bits; if none is set, nothing is read from vm.
        if ((dirtyFlags & 0xfL) != 0) {


                if ((dirtyFlags & 0xcL) != 0) {

                        if (vm != null) {
                            // read vm.itemClick
                            vmItemClick = vm.getItemClick();
                        }
                }


                // 0xd is mType, vm and full refresh. For example, an mType change sets only 0x1,
                // which passes this test and the one guarding setText, while 0x1 & 0xe is 0, so
                // colour and background are left alone.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (vm != null) {
                            // read vm.mType
                            VmMType = vm.getMType();
                        }
                        // Re-registers slot 0 on the current view model's LiveData, so a replaced
                        // vm's field is observed instead of the old one; with vm null, a null
                        // LiveData is passed.
                        updateLiveDataRegistration(0, VmMType);


                        if (VmMType != null) {
                            // read vm.mType.getValue()
                            vmMTypeGetValue = VmMType.getValue();
                        }


                        // A null vm, LiveData or value leaves the title null, and that null is
                        // still written to the TextView below.
                        if (vmMTypeGetValue != null) {
                            // read vm.mType.getValue().title
                            vmMTypeTitle = vmMTypeGetValue.getTitle();
                        }
                }
                // 0xe is isSelected, vm and full refresh.
                if ((dirtyFlags & 0xeL) != 0) {


                        if (vm != null) {
                            // read vm.isSelected
                            VmIsSelected = vm.isSelected();
                        }
                        updateLiveDataRegistration(1, VmIsSelected);


                        // safeUnbox after this turns a null or missing value into false, so an
                        // unset selection is styled as unselected, with colorTextL text and the
                        // grey border.
                        if (VmIsSelected != null) {
                            // read vm.isSelected.getValue()
                            VmIsSelectedGetValue = VmIsSelected.getValue();
                        }


                        // read safeUnbox(vm.isSelected.getValue())
                        vmIsSelectedGetValue = android.databinding.ViewDataBinding.safeUnbox(VmIsSelectedGetValue);
                    if((dirtyFlags & 0xeL) != 0) {
                        if(vmIsSelectedGetValue) {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x40L;
                        }
                    }


                        // read vmIsSelected ? @android:color/white : @color/colorTextL
                        isSelectedViewColor = vmIsSelectedGetValue ? getColorFromResource(tv, android.R.color.white) : getColorFromResource(tv, R.color.colorTextL);
                        // read vmIsSelected ? @drawable/bg_radius_3_primary : @drawable/border_radius_3_grey
                        tvBackground = vmIsSelectedGetValue ? getDrawableFromResource(tv, R.drawable.bg_radius_3_primary) : getDrawableFromResource(tv, R.drawable.border_radius_3_grey);
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tv, vmMTypeTitle);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Colour and background are applied under the same mask, so the text and its frame
            // always reflect the same selected state.
            this.tv.setTextColor(isSelectedViewColor);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.tv, tvBackground);
        }
        // 0xc is vm and full refresh only. The click command is read from vm itself rather than
        // from a LiveData, so no slot change touches it.
        if ((dirtyFlags & 0xcL) != 0) {

            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.tv, vmItemClick, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.mType
        flag 1 (0x2L): vm.isSelected
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
        flag 4 (0x10L): safeUnbox(vm.isSelected.getValue()) ? @android:color/white : @color/colorTextL
        flag 5 (0x20L): safeUnbox(vm.isSelected.getValue()) ? @android:color/white : @color/colorTextL
        flag 6 (0x40L): safeUnbox(vm.isSelected.getValue()) ? @drawable/bg_radius_3_primary : @drawable/border_radius_3_grey
        flag 7 (0x80L): safeUnbox(vm.isSelected.getValue()) ? @drawable/bg_radius_3_primary : @drawable/border_radius_3_grey
      flag mapping end*/
}
