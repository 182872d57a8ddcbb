/*
 * Binds the views of a personal-info screen to a PersonalInfoVM. The constructor pulls each view
 * out of the inflated layout, and any change to the view model, one of its LiveData values or the
 * included toolbar sets a bit in mDirtyFlags. executeBindings later takes and clears those bits
 * under the lock, reads only the values whose bits are set, and pushes them into text views, an
 * avatar image and row click commands. It also refreshes the LiveData registrations, so later
 * value changes come back through onFieldChange with a slot number that selects the bit. setVm and
 * invalidateAll both end by requesting a rebind, so several changes can be handled in one pass.
 */
package com.branoro.bugu.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branoro.bugu.R;

public class FragmentPersonalInfoBindingImpl extends FragmentPersonalInfoBinding {

    /**
     * Seventeen binding slots are described: index 0 is the root, which includes the "toolbar"
     * layout, and that included binding is stored at slot 15.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0,
            new String[] {"toolbar"},
            new int[] {15},
            new int[] {R.layout.toolbar});
        // The view with id iv_avatar_right has no expressions but still gets slot 16, so it can be
        // handed to the base class as a field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_avatar_right, 16);
    }
    /**
     * Each mboundViewN holds the view found at slot N of the bindings array and is used only
     * inside executeBindings.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final RelativeLayout mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final RelativeLayout mboundView13;
    @NonNull
    private final TextView mboundView14;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final RelativeLayout mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final RelativeLayout mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final RelativeLayout mboundView9;

    /**
     * mapBindings walks the root view into an array of 17 entries: slots 0 to 14 are the tagged
     * views, 15 is the included toolbar binding and 16 is the avatar image view.
     */
    public FragmentPersonalInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentPersonalInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 5 is the number of observable slots, 0 to 4, that onFieldChange dispatches
        // on.
        super(bindingComponent, root, 5
            , (com.branoro.bugu.databinding.ToolbarBinding) bindings[15]
            , (android.widget.ImageView) bindings[16]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once the view is held in a field, its binding tag is cleared; the same is done for every
        // bound view below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.RelativeLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.RelativeLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.RelativeLayout) bindings[9];
        this.mboundView9.setTag(null);

        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Forces the first pass to compute every expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, leaving only bit 0x40 set; every mask tested in
                // executeBindings (0x7d, 0x60, 0x65, 0x68, 0x70) includes 0x40, so all groups are
                // recomputed, and 0x40 alone also sets the toolbar title.
                mDirtyFlags = 0x40L;
        }
        // The included toolbar keeps its own dirty state, so it must be invalidated separately.
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if any local bit is set or if the included toolbar still has
            // work of its own.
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
        // Id 15 is the vm variable, the same id passed to notifyPropertyChanged in setVm; any
        // other id returns false so the caller knows it was not applied.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.mine.personalInfo.PersonalInfoVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.mine.personalInfo.PersonalInfoVM Vm) {
        // Bit 0x20 is part of the masks 0x60, 0x65, 0x68 and 0x70, so a new vm refreshes the click
        // commands, user info, social account and sex text, but not the toolbar title, which needs
        // 0x40.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Notifies property listeners that the vm property itself was replaced.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the toolbar's own LiveData bindings follow the same lifecycle.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the registration calls in executeBindings: 0 is the UserInfo object,
        // 2 is the userInfo LiveData, 3 is socialAccount and 4 is sexStr; an unknown slot returns
        // false and marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeVmUserInfoGetValue((com.branoro.bugu.entity.resp.LoginInfoResp.UserInfo) object, fieldId);
            case 1 :
                return onChangeIncludeToolbar((com.branoro.bugu.databinding.ToolbarBinding) object, fieldId);
            case 2 :
                return onChangeVmUserInfo((com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.resp.LoginInfoResp.UserInfo>) object, fieldId);
            case 3 :
                return onChangeVmSocialAccount((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmSexStr((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmUserInfoGetValue(com.branoro.bugu.entity.resp.LoginInfoResp.UserInfo VmUserInfoGetValue, int fieldId) {
        // Only fieldId 0 is handled; a change reported under any other property id of the object
        // returns false and leaves the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(ToolbarBinding IncludeToolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUserInfo(com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.resp.LoginInfoResp.UserInfo> VmUserInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSocialAccount(android.arch.lifecycle.LiveData<java.lang.String> VmSocialAccount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSexStr(android.arch.lifecycle.LiveData<java.lang.String> VmSexStr, int fieldId) {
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
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets a fresh bit for the next pass instead of being wiped out at the end.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmUserInfoHeadImgUrl = null;
        // The vm is read once into a local variable, so every group in this pass uses the same
        // instance even if setVm runs concurrently.
        com.branoro.bugu.ui.mine.personalInfo.PersonalInfoVM vm = mVm;
        com.branoro.bugu.entity.resp.LoginInfoResp.UserInfo vmUserInfoGetValue = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmBirthdayClick = null;
        com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.resp.LoginInfoResp.UserInfo> vmUserInfo = null;
        java.lang.String vmSexStrGetValue = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmNicknameClick = null;
        java.lang.String vmUserInfoNickName = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmSocialAccountClick = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmAddressClick = null;
        java.lang.String vmUserInfoMobile = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> modifyPasswordClick = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> mobileClick = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> avatarClick = null;
        android.arch.lifecycle.LiveData<java.lang.String> vmSocialAccount = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> sexClick = null;
        java.lang.String vmUserInfoBirthday = null;
        android.arch.lifecycle.LiveData<java.lang.String> vmSexStr = null;
        java.lang.String vmSocialAccountGetValue = null;

        // 0x7d is every bit except 0x2, so a toolbar-only change (dirtyFlags 0x2) skips all value
        // reads here.
        if ((dirtyFlags & 0x7dL) != 0) {
            // 0x60 covers a vm change or a full invalidation only, because the click commands
            // depend on the vm reference and not on any LiveData value; with a null vm all eight
            // commands stay null.
            if ((dirtyFlags & 0x60L) != 0) {
                    if (vm != null) {
                        // read vm.birthdayClick
                        vmBirthdayClick = vm.getBirthdayClick();
                        // read vm.nicknameClick
                        vmNicknameClick = vm.getNicknameClick();
                        // read vm.socialAccountClick
                        vmSocialAccountClick = vm.getSocialAccountClick();
                        // read vm.addressClick
                        vmAddressClick = vm.getAddressClick();
                        // read vm.modifyPasswordClick
                        modifyPasswordClick = vm.getModifyPasswordClick();
                        // read vm.mobileClick
                        mobileClick = vm.getMobileClick();
                        // read vm.avatarClick
                        avatarClick = vm.getAvatarClick();
                        // read vm.sexClick
                        sexClick = vm.getSexClick();
                    }
            }
            // 0x65 adds the UserInfo object bit (0x1) and the userInfo LiveData bit (0x4); for
            // example, a userInfo post gives 0x4 & 0x65 = 0x4, so this group reruns.
            if ((dirtyFlags & 0x65L) != 0) {
                    if (vm != null) {
                        // read vm.userInfo
                        vmUserInfo = vm.getUserInfo();
                    }
                    // This runs even when vmUserInfo is null, so slot 2 always follows the current
                    // vm's LiveData.
                    updateLiveDataRegistration(2, vmUserInfo);


                    if (vmUserInfo != null) {
                        // read vm.userInfo.getValue()
                        vmUserInfoGetValue = vmUserInfo.getValue();
                    }
                    // Registering the UserInfo value itself at slot 0 means a change to its own
                    // observable fields also reruns this group through bit 0x1.
                    updateRegistration(0, vmUserInfoGetValue);


                    // With no user value, all four strings stay null and the views below receive
                    // null.
                    if (vmUserInfoGetValue != null) {
                        // read vm.userInfo.getValue().headImgUrl
                        vmUserInfoHeadImgUrl = vmUserInfoGetValue.getHeadImgUrl();
                        // read vm.userInfo.getValue().nickName
                        vmUserInfoNickName = vmUserInfoGetValue.getNickName();
                        // read vm.userInfo.getValue().mobile
                        vmUserInfoMobile = vmUserInfoGetValue.getMobile();
                        // read vm.userInfo.getValue().birthday
                        vmUserInfoBirthday = vmUserInfoGetValue.getBirthday();
                    }
            }
            // 0x68 is the socialAccount bit (0x8) plus vm and invalidateAll; the LiveData goes in
            // slot 3 before its value is read.
            if ((dirtyFlags & 0x68L) != 0) {
                    if (vm != null) {
                        // read vm.socialAccount
                        vmSocialAccount = vm.getSocialAccount();
                    }
                    updateLiveDataRegistration(3, vmSocialAccount);


                    if (vmSocialAccount != null) {
                        // read vm.socialAccount.getValue()
                        vmSocialAccountGetValue = vmSocialAccount.getValue();
                    }
            }
            // 0x70 is the sexStr bit (0x10) plus vm and invalidateAll, with the LiveData
            // registered in slot 4.
            if ((dirtyFlags & 0x70L) != 0) {
                    if (vm != null) {
                        // read vm.sexStr
                        vmSexStr = vm.getSexStr();
                    }
                    updateLiveDataRegistration(4, vmSexStr);


                    if (vmSexStr != null) {
                        // read vm.sexStr.getValue()
                        vmSexStrGetValue = vmSexStr.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {
                // The title comes from a string resource and not from the vm, so it is set only on
                // a full invalidation.
                includeToolbar.setTitle(getRoot().getResources().getString(R.string.personal_info));
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Each clickable row gets its command from the vm, and rows are re-bound together
            // whenever the vm changes.
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView1, avatarClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView11, sexClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView13, vmBirthdayClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView3, mobileClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView5, vmSocialAccountClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView7, modifyPasswordClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView8, vmAddressClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView9, vmNicknameClick, false);
        }
        if ((dirtyFlags & 0x65L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, vmUserInfoNickName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, vmUserInfoBirthday);
            // The avatar image loads from the head image URL, with mine_portrait_default passed as
            // the fallback image.
            com.branoro.appbase.binding.viewAdapter.image.ViewAdapter.setImageUri(this.mboundView2, vmUserInfoHeadImgUrl, R.mipmap.mine_portrait_default, true);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmUserInfoMobile);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, vmSexStrGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, vmSocialAccountGetValue);
        }
        // The toolbar's own pending bindings, including a title set above, are applied in this
        // same pass.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.userInfo.getValue()
        flag 1 (0x2L): includeToolbar
        flag 2 (0x4L): vm.userInfo
        flag 3 (0x8L): vm.socialAccount
        flag 4 (0x10L): vm.sexStr
        flag 5 (0x20L): vm
        flag 6 (0x40L): invalidateAll
    flag mapping end*/
}
