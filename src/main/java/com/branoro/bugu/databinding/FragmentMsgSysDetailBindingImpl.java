/*
 * Connects a message-detail layout to a MsgSysDetailVM. The constructor takes the nine mapped
 * views from the inflated tree, including an included toolbar binding in slot 8, and then
 * schedules a full rebind. Each view-model LiveData has a local field id from 0 to 11, with id 4
 * used by the toolbar. When one of them fires, onFieldChange sends it to a handler that sets the
 * matching bit in mDirtyFlags. executeBindings later takes a snapshot of those bits, clears them,
 * re-reads only the properties whose bits are set, re-registers their observers and pushes the
 * values into the text views, buttons, badge image and toolbar.
 */
package com.branoro.bugu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branoro.bugu.R;
import com.branoro.bugu.ui.mine.msgCenter.sysMsg.detail.MsgSysDetailVM;

public class FragmentMsgSysDetailBindingImpl extends FragmentMsgSysDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The table is sized to the nine binding slots. setIncludes on slot 0, the root
        // LinearLayout, declares that a "toolbar" layout is included inside it and that its
        // binding fills slot 8 of the bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {8},
            new int[] {R.layout.toolbar});
        // Null because no bound view is looked up by plain id; every view reaches this class
        // through its binding slot.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Badge image view that shows the view model's icon, with the placeholder resource as a
     * fallback.
     */
    @NonNull
    private final cn.bingoogolapple.badgeview.BGABadgeImageView mboundView1;
    /**
     * Receives vm.title text.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Receives vm.content text.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Receives vm.time text.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Confirm button: its text comes from vm.confirmBtn, its visibility from vm.btnVisible and its
     * click from vm.confirmClick.
     */
    @NonNull
    private final android.widget.Button mboundView5;
    /**
     * Refuse button: its text comes from vm.refuseBtn, and it shares btnVisible with the confirm
     * button, so both appear and hide together.
     */
    @NonNull
    private final android.widget.Button mboundView6;
    /**
     * Status label whose text, background and visibility are driven by three separate
     * respondedButton LiveData fields.
     */
    @NonNull
    private final android.widget.TextView mboundView7;

    /**
     * mapBindings walks root using 9 slots and the include table, and fills the Object array that
     * the private constructor then casts slot by slot.
     */
    public FragmentMsgSysDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentMsgSysDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the count of local observable field ids (0–11) that the base class tracks. The
        // toolbar binding from slot 8 is passed up and stored as includeToolbar.
        super(bindingComponent, root, 12
            , (com.branoro.bugu.databinding.ToolbarBinding) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag this view carried in the layout once the view has been captured. Every
        // mapped view below gets the same treatment.
        this.mboundView0.setTag(null);
        this.mboundView1 = (cn.bingoogolapple.badgeview.BGABadgeImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        // Links root to this binding so that a later bind() on the same view returns this
        // instance.
        setRootTag(root);
        // Must come after every view field is assigned, because it schedules executeBindings,
        // which writes to those views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with bit 0x2000 instead of ORing it in. Every mask tested
                // in executeBindings contains 0x2000, so this single bit makes the next pass
                // re-read every property and also set the toolbar title.
                mDirtyFlags = 0x2000L;
        }
        // Extends the full refresh to the included toolbar binding, which keeps its own dirty
        // state.
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change inside the toolbar also counts, even when this binding's own flags are
        // clear.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 15 is the same id that setVm announces through notifyPropertyChanged. Any other id
        // returns false, which tells the caller that this layout has no such variable.
        if (15 == variableId) {
            setVm((MsgSysDetailVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable MsgSysDetailVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1000 (vm) is part of every property mask in executeBindings. A new view model
            // therefore makes the next pass re-read all of its LiveData and re-register every
            // observer id.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(15);
        // Schedules executeBindings instead of running it inline, so several setters in a row cost
        // a single pass.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the toolbar so its LiveData observers follow the same
        // lifecycle.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that was given to updateLiveDataRegistration in executeBindings,
        // and each case casts object to the type registered under that id. Ids outside 0–11 fall
        // through and return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmBtnVisible((android.arch.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeVmTime((android.arch.lifecycle.MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeVmPlaceRes((android.arch.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeVmTitle((android.arch.lifecycle.MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeIncludeToolbar((com.branoro.bugu.databinding.ToolbarBinding) object, fieldId);
            case 5 :
                return onChangeVmConfirmBtn((android.arch.lifecycle.MutableLiveData<String>) object, fieldId);
            case 6 :
                return onChangeVmRefuseBtn((android.arch.lifecycle.MutableLiveData<String>) object, fieldId);
            case 7 :
                return onChangeVmRespondedButtonShowText((android.arch.lifecycle.MutableLiveData<String>) object, fieldId);
            case 8 :
                return onChangeVmContent((android.arch.lifecycle.MutableLiveData<String>) object, fieldId);
            case 9 :
                return onChangeVmRespondedButtonIsConfirm((android.arch.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 10 :
                return onChangeVmIcon((android.arch.lifecycle.MutableLiveData<String>) object, fieldId);
            case 11 :
                return onChangeVmRespondedButtonShowVisible((android.arch.lifecycle.MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets flag 0 (0x1) and returns true, which lets the base class request a
     * rebind. Any other field id leaves the flags alone. Each handler below follows this pattern
     * with its own bit from the flag mapping.
     */
    private boolean onChangeVmBtnVisible(android.arch.lifecycle.MutableLiveData<Integer> VmBtnVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTime(android.arch.lifecycle.MutableLiveData<String> VmTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPlaceRes(android.arch.lifecycle.MutableLiveData<Integer> VmPlaceRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTitle(android.arch.lifecycle.MutableLiveData<String> VmTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 is set here, but no mask in executeBindings tests it on its own. The toolbar's own
     * views are refreshed through executeBindingsOn at the end of the pass.
     */
    private boolean onChangeIncludeToolbar(com.branoro.bugu.databinding.ToolbarBinding IncludeToolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmConfirmBtn(android.arch.lifecycle.MutableLiveData<String> VmConfirmBtn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRefuseBtn(android.arch.lifecycle.MutableLiveData<String> VmRefuseBtn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRespondedButtonShowText(android.arch.lifecycle.MutableLiveData<String> VmRespondedButtonShowText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmContent(android.arch.lifecycle.MutableLiveData<String> VmContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRespondedButtonIsConfirm(android.arch.lifecycle.MutableLiveData<Boolean> VmRespondedButtonIsConfirm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIcon(android.arch.lifecycle.MutableLiveData<String> VmIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRespondedButtonShowVisible(android.arch.lifecycle.MutableLiveData<Integer> VmRespondedButtonShowVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and the clear happen together under the lock. A change that arrives during the
        // pass therefore sets a fresh bit and triggers another pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals start as null, 0 or false. When vm or one of its LiveData is null, the
        // views receive null text, and safeUnbox turns the missing numbers and boolean into 0 or
        // false.
        android.arch.lifecycle.MutableLiveData<java.lang.Integer> vmBtnVisible = null;
        java.lang.Integer vmBtnVisibleGetValue = null;
        int vmBtnVisibleSafeUnbox = 0;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmTime = null;
        java.lang.String vmTimeGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Integer> vmPlaceRes = null;
        java.lang.Integer vmPlaceResGetValue = null;
        int vmPlaceResSafeUnbox = 0;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmIcon = null;
        java.lang.String vmIconGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmTitle = null;
        java.lang.String vmTitleGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmConfirmBtn = null;
        java.lang.String vmConfirmBtnGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmRefuseBtn = null;
        java.lang.String vmRefuseBtnGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmRespondedButtonShowText = null;
        java.lang.String vmRespondedButtonShowTextGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmContent = null;
        java.lang.String vmContentGetValue = null;
        com.branoro.baselib.binding.command.BindingCommand<Object> vmConfirmClick = null;
        com.branoro.baselib.binding.command.BindingCommand<Object> vmRefuseClick = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> vmRespondedButtonIsConfirm = null;
        java.lang.Boolean vmRespondedButtonIsConfirmGetValue = null;
        boolean vmRespondedButtonIsConfirmSafeUnbox = false;
        android.graphics.drawable.Drawable vmRespondedButtonIsConfirmBtnSemicircleOrangePressVmRespondedButton = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Integer> vmRespondedButtonShowVisible = null;
        java.lang.Integer vmRespondedButtonShowVisibleGetValue = null;
        int vmRespondedButtonShowVisibleSafeUnbox = 0;
        // mVm is read once, so the whole pass works against a single view model even if setVm runs
        // in the meantime.
        com.branoro.bugu.ui.mine.msgCenter.sysMsg.detail.MsgSysDetailVM vm = mVm;

        // 0x3fef combines all vm-related bits with 0x1000 and 0x2000 but leaves out 0x10. When
        // only the toolbar bit is set, the whole read phase is skipped.
        if ((dirtyFlags & 0x3fefL) != 0) {


            // Example: when btnVisible posts a value, onChangeVmBtnVisible sets 0x1. Since 0x1 &
            // 0x3001 is nonzero, this block and the matching visibility step below run, while
            // blocks with other masks are skipped.
            if ((dirtyFlags & 0x3001L) != 0) {

                    if (vm != null) {
                        // read vm.btnVisible
                        vmBtnVisible = vm.getBtnVisible();
                    }
                    // Registering under id 0 even when vmBtnVisible is null removes the previous
                    // observer for that id. A replaced or cleared view model therefore stops
                    // driving these views.
                    updateLiveDataRegistration(0, vmBtnVisible);

                    if (vmBtnVisible != null) {
                        // read vm.btnVisible.getValue()
                        vmBtnVisibleGetValue = vmBtnVisible.getValue();
                    }

                    // read safeUnbox(vm.btnVisible.getValue())
                    vmBtnVisibleSafeUnbox = ViewDataBinding.safeUnbox(vmBtnVisibleGetValue);
            }
            // Mask 0x3002 covers bit 1 (time) plus the vm and full-refresh bits. Each
            // single-property block below follows the same read, register and getValue steps.
            if ((dirtyFlags & 0x3002L) != 0) {

                    if (vm != null) {
                        // read vm.time
                        vmTime = vm.getTime();
                    }
                    updateLiveDataRegistration(1, vmTime);

                    if (vmTime != null) {
                        // read vm.time.getValue()
                        vmTimeGetValue = vmTime.getValue();
                    }
            }
            // placeRes (bit 2) and icon (bit 10) share mask 0x3404 because both feed one
            // setImageUri call, so a change to either one re-reads both.
            if ((dirtyFlags & 0x3404L) != 0) {

                    if (vm != null) {
                        // read vm.placeRes
                        vmPlaceRes = vm.getPlaceRes();
                        // read vm.icon
                        vmIcon = vm.getIcon();
                    }
                    updateLiveDataRegistration(2, vmPlaceRes);
                    updateLiveDataRegistration(10, vmIcon);

                    if (vmPlaceRes != null) {
                        // read vm.placeRes.getValue()
                        vmPlaceResGetValue = vmPlaceRes.getValue();
                    }
                    if (vmIcon != null) {
                        // read vm.icon.getValue()
                        vmIconGetValue = vmIcon.getValue();
                    }

                    // read safeUnbox(vm.placeRes.getValue())
                    vmPlaceResSafeUnbox = ViewDataBinding.safeUnbox(vmPlaceResGetValue);
            }
            // Title block, refreshed by bit 3 (0x8).
            if ((dirtyFlags & 0x3008L) != 0) {

                    if (vm != null) {
                        // read vm.title
                        vmTitle = vm.getTitle();
                    }
                    updateLiveDataRegistration(3, vmTitle);

                    if (vmTitle != null) {
                        // read vm.title.getValue()
                        vmTitleGetValue = vmTitle.getValue();
                    }
            }
            // Confirm-button text, refreshed by bit 5 (0x20).
            if ((dirtyFlags & 0x3020L) != 0) {

                    if (vm != null) {
                        // read vm.confirmBtn
                        vmConfirmBtn = vm.getConfirmBtn();
                    }
                    updateLiveDataRegistration(5, vmConfirmBtn);

                    if (vmConfirmBtn != null) {
                        // read vm.confirmBtn.getValue()
                        vmConfirmBtnGetValue = vmConfirmBtn.getValue();
                    }
            }
            if ((dirtyFlags & 0x3040L) != 0) {

                    if (vm != null) {
                        // read vm.refuseBtn
                        vmRefuseBtn = vm.getRefuseBtn();
                    }
                    updateLiveDataRegistration(6, vmRefuseBtn);

                    if (vmRefuseBtn != null) {
                        // read vm.refuseBtn.getValue()
                        vmRefuseBtnGetValue = vmRefuseBtn.getValue();
                    }
            }
            if ((dirtyFlags & 0x3080L) != 0) {

                    if (vm != null) {
                        // read vm.respondedButtonShowText
                        vmRespondedButtonShowText = vm.getRespondedButtonShowText();
                    }
                    updateLiveDataRegistration(7, vmRespondedButtonShowText);

                    if (vmRespondedButtonShowText != null) {
                        // read vm.respondedButtonShowText.getValue()
                        vmRespondedButtonShowTextGetValue = vmRespondedButtonShowText.getValue();
                    }
            }
            // Content text, refreshed by bit 8 (0x100).
            if ((dirtyFlags & 0x3100L) != 0) {

                    if (vm != null) {
                        // read vm.content
                        vmContent = vm.getContent();
                    }
                    updateLiveDataRegistration(8, vmContent);

                    if (vmContent != null) {
                        // read vm.content.getValue()
                        vmContentGetValue = vmContent.getValue();
                    }
            }
            // The click commands are not LiveData and are never registered, so they are re-read
            // only when vm changes or after invalidateAll.
            if ((dirtyFlags & 0x3000L) != 0) {

                    if (vm != null) {
                        // read vm.confirmClick
                        vmConfirmClick = vm.getConfirmClick();
                        // read vm.refuseClick
                        vmRefuseClick = vm.getRefuseClick();
                    }
            }
            // Bit 9 (0x200) covers respondedButtonIsConfirm. Its unboxed value selects the status
            // label's background below.
            if ((dirtyFlags & 0x3200L) != 0) {

                    if (vm != null) {
                        // read vm.respondedButtonIsConfirm
                        vmRespondedButtonIsConfirm = vm.getRespondedButtonIsConfirm();
                    }
                    updateLiveDataRegistration(9, vmRespondedButtonIsConfirm);

                    if (vmRespondedButtonIsConfirm != null) {
                        // read vm.respondedButtonIsConfirm.getValue()
                        vmRespondedButtonIsConfirmGetValue = vmRespondedButtonIsConfirm.getValue();
                    }

                    // read safeUnbox(vm.respondedButtonIsConfirm.getValue())
                    vmRespondedButtonIsConfirmSafeUnbox = ViewDataBinding.safeUnbox(vmRespondedButtonIsConfirmGetValue);
                if((dirtyFlags & 0x3200L) != 0) {
                    if(vmRespondedButtonIsConfirmSafeUnbox) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read vm.respondedButtonIsConfirm ? btn_semicircle_orange_press : btn_semicircle_red_press
                    vmRespondedButtonIsConfirmBtnSemicircleOrangePressVmRespondedButton = ((vmRespondedButtonIsConfirmSafeUnbox) ? (getDrawableFromResource(this.mboundView7, R.drawable.btn_semicircle_orange_press)) : (getDrawableFromResource(this.mboundView7, R.drawable.btn_semicircle_red_press)));
            }
            // Bit 11 (0x800) covers the status label's visibility.
            if ((dirtyFlags & 0x3800L) != 0) {

                    if (vm != null) {
                        // read vm.respondedButtonShowVisible
                        vmRespondedButtonShowVisible = vm.getRespondedButtonShowVisible();
                    }
                    updateLiveDataRegistration(11, vmRespondedButtonShowVisible);

                    if (vmRespondedButtonShowVisible != null) {
                        // read vm.respondedButtonShowVisible.getValue()
                        vmRespondedButtonShowVisibleGetValue = vmRespondedButtonShowVisible.getValue();
                    }

                    // read safeUnbox(vm.respondedButtonShowVisible.getValue())
                    vmRespondedButtonShowVisibleSafeUnbox = ViewDataBinding.safeUnbox(vmRespondedButtonShowVisibleGetValue);
            }
        }
        // Bit 0x2000 is set only by invalidateAll. The msg_detail string therefore goes to the
        // toolbar title on a full refresh, but not when vm or its data changes.
        if ((dirtyFlags & 0x2000L) != 0) {

            includeToolbar.setTitle(getRoot().getResources().getString(R.string.msg_detail));
        }
        if ((dirtyFlags & 0x3404L) != 0) {

            // Receives the icon string together with the placeholder resource id, which is 0 when
            // placeRes is null or has no value.
            com.branoro.appbase.binding.viewAdapter.image.ViewAdapter.setImageUri(this.mboundView1, vmIconGetValue, vmPlaceResSafeUnbox, false);
        }
        if ((dirtyFlags & 0x3008L) != 0) {

            // Text steps run only when their own bit, vm or the full-refresh bit is set, mirroring
            // the read blocks above.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmTitleGetValue);
        }
        if ((dirtyFlags & 0x3100L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmContentGetValue);
        }
        if ((dirtyFlags & 0x3002L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmTimeGetValue);
        }
        if ((dirtyFlags & 0x3020L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmConfirmBtnGetValue);
        }
        if ((dirtyFlags & 0x3001L) != 0) {

            // The unboxed Integer is used directly as a View visibility constant. A null value
            // becomes 0, which is View.VISIBLE, so both buttons show.
            this.mboundView5.setVisibility(vmBtnVisibleSafeUnbox);
            this.mboundView6.setVisibility(vmBtnVisibleSafeUnbox);
        }
        if ((dirtyFlags & 0x3000L) != 0) {

            // Both commands are null when vm is null, and they are rebound only under mask 0x3000.
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView5, vmConfirmClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView6, vmRefuseClick, false);
        }
        if ((dirtyFlags & 0x3040L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, vmRefuseBtnGetValue);
        }
        if ((dirtyFlags & 0x3080L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, vmRespondedButtonShowTextGetValue);
        }
        if ((dirtyFlags & 0x3200L) != 0) {

            // Applies the drawable chosen in the respondedButtonIsConfirm block.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView7, vmRespondedButtonIsConfirmBtnSemicircleOrangePressVmRespondedButton);
        }
        if ((dirtyFlags & 0x3800L) != 0) {

            // As with the buttons, a null visibility value becomes 0 and leaves the label visible.
            this.mboundView7.setVisibility(vmRespondedButtonShowVisibleSafeUnbox);
        }
        // Flushes the included toolbar's pending bindings as part of the same pass, after this
        // layout's views are updated.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.btnVisible
        flag 1 (0x2L): vm.time
        flag 2 (0x4L): vm.placeRes
        flag 3 (0x8L): vm.title
        flag 4 (0x10L): includeToolbar
        flag 5 (0x20L): vm.confirmBtn
        flag 6 (0x40L): vm.refuseBtn
        flag 7 (0x80L): vm.respondedButtonShowText
        flag 8 (0x100L): vm.content
        flag 9 (0x200L): vm.respondedButtonIsConfirm
        flag 10 (0x400L): vm.icon
        flag 11 (0x800L): vm.respondedButtonShowVisible
        flag 12 (0x1000L): vm
        flag 13 (0x2000L): null
    flag mapping end*/
}
