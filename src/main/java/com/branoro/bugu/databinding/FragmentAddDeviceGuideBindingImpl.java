/*
 * Keeps the add-device guide screen in step with an AddDeviceGuideVM through one bitmask of dirty
 * flags. Setters and LiveData or list observers set bits in mDirtyFlags and ask for a rebind.
 * executeBindings then reads and clears those bits and re-applies only the view properties tied to
 * them: the checkbox, the next-step button style, the title and tip texts, section visibility, the
 * product image, the click commands and the RecyclerView items. Checkbox taps go back into
 * vm.checked through an inverse listener. The two included toolbar bindings are invalidated, given
 * the lifecycle owner and executed along with this binding.
 */
package com.branoro.bugu.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.bugu.R;

public class FragmentAddDeviceGuideBindingImpl extends FragmentAddDeviceGuideBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The view table has 11 slots, and two of them hold an included toolbar layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The LinearLayout in slot 1 holds a toolbar include whose binding goes to slot 9, and the
        // LinearLayout in slot 7 holds one that goes to slot 10.
        sIncludes.setIncludes(1, 
            new String[] {"toolbar"},
            new int[] {9},
            new int[] {R.layout.toolbar});
        sIncludes.setIncludes(7, 
            new String[] {"toolbar"},
            new int[] {10},
            new int[] {R.layout.toolbar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.Button mboundView8;

    // listeners
    private InverseBindingListener checkboxandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.checked.getValue()
            boolean vmCheckedGetValue = checkbox.isChecked();
            // vm.checked.setValue(checkbox.isChecked())
            com.branoro.bugu.ui.addDevice.guide.AddDeviceGuideVM vm = mVm;
            // vm.checked
            android.arch.lifecycle.MutableLiveData<java.lang.Boolean> vmChecked = null;
            // vm.checked != null
            boolean vmCheckedJavaLangObjectNull = false;

            // With no view model, or a view model whose checked LiveData is null, the tap is not
            // stored anywhere and the view state is left as the user set it.
            if (vm != null) {
                // read vm.checked
                vmChecked = vm.getChecked();
                // read vm.checked != null
                vmCheckedJavaLangObjectNull = (vmChecked) != (null);
                if (vmCheckedJavaLangObjectNull) {

					// If local field 4 is observing this same LiveData, setValue comes back
					// through onChangeVmChecked and sets 0x10. The next pass then re-applies this
					// value to the checkbox and restyles the next-step button.
					vmChecked.setValue(vmCheckedGetValue);
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated root and fills an 11-slot array, using sIncludes to place the
     * two toolbar bindings in slots 9 and 10.
     */
    public FragmentAddDeviceGuideBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentAddDeviceGuideBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable local fields, ids 0 to 5, that onFieldChange switches
        // over.
        super(bindingComponent, root, 6
            , (android.widget.CheckBox) bindings[5]
            , (com.branoro.bugu.databinding.ToolbarBinding) bindings[10]
            , (com.branoro.bugu.databinding.ToolbarBinding) bindings[9]
            , (android.widget.Button) bindings[6]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Each view's layout tag is cleared so the view is no longer looked up by tag after it has
        // been bound to a field.
        this.checkbox.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.Button) bindings[8];
        this.mboundView8.setTag(null);
        this.nextStep.setTag(null);
        this.rv.setTag(null);
        this.textTip.setTag(null);
        setRootTag(root);
        // Done last, once every field is assigned, so the first pass runs with the invalidate-all
        // bit set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bit is assigned rather than OR-ed in, so it replaces the all-ones starting
                // value. 0x80 is still enough, because every block in executeBindings tests a mask
                // that includes 0x80.
                mDirtyFlags = 0x80L;
        }
        includeToolbar.invalidateAll();
        includeScanToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        if (includeScanToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the same id that setVm passes to notifyPropertyChanged. For any other id the value
        // is ignored and false is returned.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.addDevice.guide.AddDeviceGuideVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.addDevice.guide.AddDeviceGuideVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x40 appears in every mask tested in executeBindings (0xf9, 0xc0, 0xc1, 0xc8,
            // 0xd0, 0xe0), so a new view model re-reads and re-applies every bound value.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The includes get the same owner so their LiveData-backed bindings follow the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        includeToolbar.setLifecycleOwner(lifecycleOwner);
        includeScanToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id maps to one dirty bit: 0 to 0x1, 1 to 0x2, 2 to 0x4, 3 to 0x8, 4 to
        // 0x10 and 5 to 0x20. Unknown ids return false, so no rebind is asked for.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitle((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeIncludeToolbar((com.branoro.bugu.databinding.ToolbarBinding) object, fieldId);
            case 2 :
                return onChangeIncludeScanToolbar((com.branoro.bugu.databinding.ToolbarBinding) object, fieldId);
            case 3 :
                return onChangeVmItemVMs((android.databinding.ObservableArrayList<com.branoro.bugu.ui.addDevice.guide.ItemGuideVM>) object, fieldId);
            case 4 :
                return onChangeVmChecked((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeVmIsShowGuide((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTitle(android.arch.lifecycle.MutableLiveData<java.lang.String> VmTitle, int fieldId) {
        // Only field id 0 counts as a change of the whole value. Any other fieldId returns false
        // and leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.branoro.bugu.databinding.ToolbarBinding IncludeToolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeScanToolbar(com.branoro.bugu.databinding.ToolbarBinding IncludeScanToolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmItemVMs(android.databinding.ObservableArrayList<com.branoro.bugu.ui.addDevice.guide.ItemGuideVM> VmItemVMs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmChecked(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> VmChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsShowGuide(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> VmIsShowGuide, int fieldId) {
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
        synchronized(this) {
            // The flags are copied and cleared together under the lock, so a change that arrives
            // during this pass sets fresh bits for a later pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmProductImg = null;
        int vmMode = 0;
        boolean androidDatabindingViewDataBindingSafeUnboxVmIsShowGuide = false;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmTitle = null;
        java.lang.String androidxDatabindingEngineGeneratedMutableLiveDataModeJavaLangObjectVmTextTip = null;
        com.branoro.bugu.ui.addDevice.guide.AddDeviceGuideVM vm = mVm;
        int androidDatabindingViewDataBindingSafeUnboxVmIsShowGuideViewVISIBLEViewGONE8 = 0;
        android.graphics.drawable.Drawable nextStepAndroidDrawableBtnSemicirclePrimaryNextStepAndroidDrawableBorderSemicircleGrey = null;
        int nextStepAndroidColorWhiteNextStepComMideaBuguColorTextL = 0;
        android.databinding.ObservableArrayList<com.branoro.bugu.ui.addDevice.guide.ItemGuideVM> vmItemVMs = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.branoro.bugu.ui.addDevice.guide.ItemGuideVM> vmItemBinding = null;
        int androidDatabindingViewDataBindingSafeUnboxVmIsShowGuideViewVISIBLEViewGONE = 0;
        boolean androidDatabindingViewDataBindingSafeUnboxVmChecked = false;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmNextClick = null;
        java.lang.Boolean vmIsShowGuideGetValue = null;
        java.lang.Boolean vmCheckedGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> vmIsShowGuide = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmResearchClick = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> vmChecked = null;
        java.lang.String vmTitle1 = null;

        // 0xf9 is the union of bits 0x1, 0x8, 0x10, 0x20, 0x40 and 0x80. A change in only the
        // toolbar includes (0x2 or 0x4) skips every view model read.
        if ((dirtyFlags & 0xf9L) != 0) {


            // The values that are not observable (product image, mode and the two click commands)
            // are read again only when the view model is replaced or everything is invalidated.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (vm != null) {
                        // read vm.productImg
                        vmProductImg = vm.getProductImg();
                        // read vm.mode
                        vmMode = vm.getMode();
                        // read vm.nextClick
                        vmNextClick = vm.getNextClick();
                        // read vm.researchClick
                        vmResearchClick = vm.getResearchClick();
                    }


                    // read vm.mode == 0
                    boolean vmModeEquals0 = (vmMode) == (0);
                // With no view model, vmMode stays 0, so the tip text falls back to the
                // operation-guide string.
                if((dirtyFlags & 0xc0L) != 0) {
                    if(vmModeEquals0) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read vm.mode == 0 ? @string/operation_guide : @string/ble_scan_time_text
                    androidxDatabindingEngineGeneratedMutableLiveDataModeJavaLangObjectVmTextTip = ((vmModeEquals0) ? (textTip.getResources().getString(R.string.operation_guide)) : (textTip.getResources().getString(R.string.ble_scan_time_text)));
            }
            // 0xc1 adds the title bit to the view model and invalidate-all bits.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (vm != null) {
                        // read vm.title
                        vmTitle = vm.getTitle();
                    }
                    // Local field 0 is pointed at the current title LiveData, so later title
                    // changes arrive through onChangeVmTitle with bit 0x1.
                    updateLiveDataRegistration(0, vmTitle);


                    if (vmTitle != null) {
                        // read vm.title.getValue()
                        vmTitle1 = vmTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (vm != null) {
                        // read vm.itemVMs
                        vmItemVMs = vm.getItemVMs();
                        // read vm.itemBinding
                        vmItemBinding = vm.getItemBinding();
                    }
                    // The item list is observed as field 3. Changes to it set 0x8, and the 0xc8
                    // block hands the list to the RecyclerView adapter again.
                    updateRegistration(3, vmItemVMs);
            }
            // For example, a change to checked alone sets 0x10. That matches 0xd0, so only the
            // checkbox and button styling are recomputed, not the title or the list.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (vm != null) {
                        // read vm.checked
                        vmChecked = vm.getChecked();
                    }
                    updateLiveDataRegistration(4, vmChecked);


                    if (vmChecked != null) {
                        // read vm.checked.getValue()
                        vmCheckedGetValue = vmChecked.getValue();
                    }


                    // safeUnbox turns a null Boolean into false. A checked LiveData that holds
                    // null therefore gives an unchecked box, a grey-border button and colorTextL
                    // text.
                    androidDatabindingViewDataBindingSafeUnboxVmChecked = android.databinding.ViewDataBinding.safeUnbox(vmCheckedGetValue);
                if((dirtyFlags & 0xd0L) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxVmChecked) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read android.databinding.ViewDataBinding.safeUnbox(vm.checked.getValue()) ? @android:color/white : @com.branoro.bugu:color/colorTextL
                    nextStepAndroidColorWhiteNextStepComMideaBuguColorTextL = ((androidDatabindingViewDataBindingSafeUnboxVmChecked) ? (getColorFromResource(nextStep, android.R.color.white)) : (getColorFromResource(nextStep, R.color.colorTextL)));
                    // read android.databinding.ViewDataBinding.safeUnbox(vm.checked.getValue()) ? @drawable/btn_semicircle_primary : @drawable/border_semicircle_grey
                    nextStepAndroidDrawableBtnSemicirclePrimaryNextStepAndroidDrawableBorderSemicircleGrey = ((androidDatabindingViewDataBindingSafeUnboxVmChecked) ? (getDrawableFromResource(nextStep, R.drawable.btn_semicircle_primary)) : (getDrawableFromResource(nextStep, R.drawable.border_semicircle_grey)));
            }
            // isShowGuide picks which of the two sections is shown. When true, the slot 1 layout
            // is VISIBLE and the slot 7 layout is GONE, and when false it is the other way round.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (vm != null) {
                        // read vm.isShowGuide
                        vmIsShowGuide = vm.isShowGuide();
                    }
                    updateLiveDataRegistration(5, vmIsShowGuide);


                    if (vmIsShowGuide != null) {
                        // read vm.isShowGuide.getValue()
                        vmIsShowGuideGetValue = vmIsShowGuide.getValue();
                    }


                    // A null isShowGuide value unboxes to false, which hides the slot 1 layout and
                    // shows the slot 7 layout.
                    androidDatabindingViewDataBindingSafeUnboxVmIsShowGuide = android.databinding.ViewDataBinding.safeUnbox(vmIsShowGuideGetValue);
                if((dirtyFlags & 0xe0L) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxVmIsShowGuide) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read android.databinding.ViewDataBinding.safeUnbox(vm.isShowGuide.getValue()) ? View.VISIBLE : View.GONE
                    androidDatabindingViewDataBindingSafeUnboxVmIsShowGuideViewVISIBLEViewGONE = ((androidDatabindingViewDataBindingSafeUnboxVmIsShowGuide) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read android.databinding.ViewDataBinding.safeUnbox(vm.isShowGuide.getValue()) ? View.GONE : View.VISIBLE
                    androidDatabindingViewDataBindingSafeUnboxVmIsShowGuideViewVISIBLEViewGONE8 = ((androidDatabindingViewDataBindingSafeUnboxVmIsShowGuide) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // The view writes for each part sit apart from the reads above, so a view is touched only
        // when its own bits are dirty.
        if ((dirtyFlags & 0xd0L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkbox, androidDatabindingViewDataBindingSafeUnboxVmChecked);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.nextStep, nextStepAndroidDrawableBtnSemicirclePrimaryNextStepAndroidDrawableBorderSemicircleGrey);
            this.nextStep.setTextColor(nextStepAndroidColorWhiteNextStepComMideaBuguColorTextL);
        }
        // These bindings hold constants, so they are applied only on a full invalidation, such as
        // the one run from the constructor.
        if ((0x80L & dirtyFlags) != 0) {

            // No plain change listener is passed; only the inverse listener is attached, so taps
            // reach vm.checked.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkbox, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkboxandroidCheckedAttrChanged);
            this.includeScanToolbar.setTitle(getRoot().getResources().getString(R.string.confirm_signal_fail));
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rv, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        // A null title, from a missing view model or an empty LiveData, is passed on to the
        // toolbar as is.
        if ((dirtyFlags & 0xc1L) != 0) {

            this.includeToolbar.setTitle(vmTitle1);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            this.mboundView1.setVisibility(androidDatabindingViewDataBindingSafeUnboxVmIsShowGuideViewVISIBLEViewGONE);
            this.mboundView7.setVisibility(androidDatabindingViewDataBindingSafeUnboxVmIsShowGuideViewVISIBLEViewGONE8);
        }
        // The product image, the two click commands and the tip text all come from the
        // non-observable reads, so they change only with bit 0x40 or 0x80.
        if ((dirtyFlags & 0xc0L) != 0) {

            com.branoro.appbase.binding.viewAdapter.image.ViewAdapter.setImageUri(this.mboundView2, vmProductImg, 0, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView8, vmResearchClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.nextStep, vmNextClick, false);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textTip, androidxDatabindingEngineGeneratedMutableLiveDataModeJavaLangObjectVmTextTip);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // Null is passed for the adapter, the item ids and the view-holder factory, which
            // leaves those choices to the library.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rv, vmItemBinding, vmItemVMs, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<com.branoro.bugu.ui.addDevice.guide.ItemGuideVM>)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null);
        }
        // The includes run after the titles above are set, so their own pass shows those values.
        executeBindingsOn(includeToolbar);
        executeBindingsOn(includeScanToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.title
        flag 1 (0x2L): includeToolbar
        flag 2 (0x4L): includeScanToolbar
        flag 3 (0x8L): vm.itemVMs
        flag 4 (0x10L): vm.checked
        flag 5 (0x20L): vm.isShowGuide
        flag 6 (0x40L): vm
        flag 7 (0x80L): invalidate all
        0x100L, 0x1000L: vm.checked is false
        0x200L, 0x2000L: vm.checked is true
        0x400L, 0x4000L: vm.isShowGuide is false
        0x800L, 0x8000L: vm.isShowGuide is true
        0x10000L: vm.mode != 0
        0x20000L: vm.mode == 0
    flag mapping end*/
}
