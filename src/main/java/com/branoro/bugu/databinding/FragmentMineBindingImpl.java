/*
 * Binds the mine screen layout to a MineVM. The constructor takes fourteen views out of the mapped
 * view array, and executeBindings pushes the view model's click commands, avatar URL, unread flag
 * and name into them. Shared state is mDirtyFlags, a bit set guarded by synchronized(this). setVm,
 * invalidateAll and the LiveData callbacks behind onFieldChange set bits, and executeBindings
 * later reads and clears them. Each LiveData is re-registered to its local field slot whenever it
 * is re-read, so its later value changes come back through onFieldChange.
 */
package com.branoro.bugu.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branoro.baselib.binding.command.BindingCommand;
import com.branoro.bugu.R;

public class FragmentMineBindingImpl extends FragmentMineBinding {

    /**
     * Null because the layout pulls in no other layouts that need their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives ll_toolbar and toolbar fixed slots 12 and 13 in the bindings array; executeBindings
     * never writes to them, they are only handed to the superclass.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_toolbar, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView issuesView;
    @NonNull
    private final TextView settingView;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final Button demoButton;
    @NonNull
    private final TextView deviceView;
    @NonNull
    private final TextView homeView;
    @NonNull
    private final TextView serviceView;
    @NonNull
    private final TextView helpView;

    /* flag mapping
        flag 0 (0x1L): vm.hasUnread
        flag 1 (0x2L): vm.avatar
        flag 2 (0x4L): vm.name
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree under root and fills a 14-slot array: slots 0 to 11 hold the
     * views bound below, slots 12 and 13 come from sViewsWithIds.
     */
    public FragmentMineBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FragmentMineBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the local field count, one slot per observed LiveData: hasUnread is 0, avatar 1
        // and name 2, matching the cases in onFieldChange. Slot 2 is infoRL, 3 is ivAvatar and 1
        // is the badge image ivMsg.
        super(bindingComponent, root, 3, (android.widget.RelativeLayout) bindings[2], (android.widget.ImageView) bindings[3], (cn.bingoogolapple.badgeview.BGABadgeImageView) bindings[1], (android.widget.LinearLayout) bindings[12], (android.support.v7.widget.Toolbar) bindings[13]);
        this.infoRL.setTag(null);
        this.ivAvatar.setTag(null);
        this.ivMsg.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.issuesView = (android.widget.TextView) bindings[10];
        this.issuesView.setTag(null);
        this.settingView = (android.widget.TextView) bindings[11];
        this.settingView.setTag(null);
        this.nameText = (android.widget.TextView) bindings[4];
        this.nameText.setTag(null);
        this.demoButton = (android.widget.Button) bindings[5];
        this.demoButton.setTag(null);
        this.deviceView = (android.widget.TextView) bindings[6];
        this.deviceView.setTag(null);
        this.homeView = (android.widget.TextView) bindings[7];
        this.homeView.setTag(null);
        this.serviceView = (android.widget.TextView) bindings[8];
        this.serviceView.setTag(null);
        this.helpView = (android.widget.TextView) bindings[9];
        this.helpView.setTag(null);
        // Stores this binding on the root view so a later bind call on the same root finds it.
        setRootTag(root);
        // Forces the first pass to fill every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because flag 0x10 is part of every mask executeBindings
            // tests (0x18, 0x19, 0x1a, 0x1c), so it alone refreshes every view and any other
            // pending bit adds nothing.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including 0x10 after invalidateAll, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the id of the vm variable and also the property id announced in setVm. Any other
        // id changes nothing and returns false, telling the caller this layout has no such
        // variable.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.main.mine.MineVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.main.mine.MineVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 makes the next pass re-read everything from the new vm: the click commands
            // under mask 0x18 and all three LiveData, whose masks also contain 0x8.
            mDirtyFlags |= 0x8L;
        }
        // Tells property observers that vm changed, then schedules the rebind that applies the new
        // bit.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration in executeBindings.
        // An unknown slot returns false and marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeVmHasUnread((android.arch.lifecycle.LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeVmAvatar((android.arch.lifecycle.MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeVmName((android.arch.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmHasUnread(android.arch.lifecycle.LiveData<Boolean> VmHasUnread, int fieldId) {
        // Only fieldId 0, a change of the LiveData's own value, sets the hasUnread bit and is
        // reported as handled with true.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAvatar(android.arch.lifecycle.MutableLiveData<String> VmAvatar, int fieldId) {
        // Same rule as for hasUnread, marking the avatar bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmName(android.arch.lifecycle.MutableLiveData<String> VmName, int fieldId) {
        // Same rule again, marking the name bit 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock before any view is touched. A change
        // that arrives while views are being updated then sets fresh bits for the next pass and is
        // not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean VmHasUnreadGet = null;
        java.lang.String VmAvatarGet = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> VmAvatar = null;
        BindingCommand<Object> VmIssuesClick = null;
        BindingCommand<Object> VmPersonClick = null;
        android.arch.lifecycle.LiveData<java.lang.Boolean> VmHasUnread = null;
        BindingCommand<Object> VmDeviceClick = null;
        BindingCommand<Object> VmDemoClick = null;
        com.branoro.bugu.ui.main.mine.MineVM vm = mVm;
        boolean VmHasUnreadGetBoxingSafeUnbox = false;
        BindingCommand<Object> VmSettingClick = null;
        java.lang.String VmNameGet = null;
        BindingCommand<Object> VmHomeClick = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> VmName = null;
        BindingCommand<Object> VmServiceClick = null;
        BindingCommand<Object> VmMsgClick = null;
        BindingCommand<Object> VmHelpClick = null;

        // 0x1f is the union of all five flags; with none set, nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // The click commands depend only on vm (0x8) or a full refresh (0x10), so a change in
            // a LiveData alone skips re-reading them. With vm null every command stays null and
            // null is passed on to onClickCommand.
            if ((dirtyFlags & 0x18L) != 0) {
                    if (vm != null) {
                        // read vm.personClick
                        VmPersonClick = vm.getPersonClick();
                        // read vm.msgClick
                        VmMsgClick = vm.getMsgClick();
                    }
                if (vm != null) {
                    // read vm.serviceClick
                    VmServiceClick = vm.getServiceClick();
                }
                if (vm != null) {
                    // read vm.issuesClick
                    VmIssuesClick = vm.getIssuesClick();
                }
                if (vm != null) {
                    // read vm.helpClick
                    VmHelpClick = vm.getHelpClick();
                }
                if (vm != null) {
                    // read vm.deviceClick
                    VmDeviceClick = vm.getDeviceClick();
                }
                if (vm != null) {
                    // read vm.homeClick
                    VmHomeClick = vm.getHomeClick();
                }
                if (vm != null) {
                    // read vm.settingClick
                    VmSettingClick = vm.getSettingClick();
                }
                if (vm != null) {
                    // read vm.demoClick
                    VmDemoClick = vm.getDemoClick();
                }
            }
            // For example, after only hasUnread changes the flags are 0x1. Then 0x1 & 0x19 is
            // nonzero, but 0x1 ANDed with 0x18, 0x1a or 0x1c is 0, so only this block and the
            // badge update below run.
            if ((dirtyFlags & 0x19L) != 0) {


                    if (vm != null) {
                        // read vm.hasUnread
                        VmHasUnread = vm.getHasUnread();
                    }
                    // Moves observation in slot 0 to the current vm's LiveData, so after setVm the
                    // old model's changes no longer reach onFieldChange and the new one's do. With
                    // no vm, null is registered.
                    updateLiveDataRegistration(0, VmHasUnread);


                    if (VmHasUnread != null) {
                        // read vm.hasUnread.getValue()
                        VmHasUnreadGet = VmHasUnread.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(vm.hasUnread.getValue())
                    VmHasUnreadGetBoxingSafeUnbox = ViewDataBinding.safeUnbox(VmHasUnreadGet);
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (vm != null) {
                        // read vm.avatar
                        VmAvatar = vm.getAvatar();
                    }
                    // Slot 1 now follows the current vm's avatar LiveData.
                    updateLiveDataRegistration(1, VmAvatar);


                    if (VmAvatar != null) {
                        // read vm.avatar.getValue()
                        VmAvatarGet = VmAvatar.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (vm != null) {
                        // read vm.name
                        VmName = vm.getName();
                    }
                    // Slot 2 now follows the current vm's name LiveData.
                    updateLiveDataRegistration(2, VmName);


                    if (VmName != null) {
                        // read vm.name.getValue()
                        VmNameGet = VmName.getValue();
                    }
            }
        }
        // Each write block repeats the mask of its read block, so a view is touched only when the
        // values feeding it were re-read in this pass.
        if ((dirtyFlags & 0x18L) != 0) {

            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.infoRL, VmPersonClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.ivMsg, VmMsgClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.issuesView, VmIssuesClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.settingView, VmSettingClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.demoButton, VmDemoClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.deviceView, VmDeviceClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.homeView, VmHomeClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.serviceView, VmServiceClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.helpView, VmHelpClick, false);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            com.branoro.appbase.binding.viewAdapter.image.ViewAdapter.setImageUri(this.ivAvatar, VmAvatarGet, R.mipmap.mine_portrait_default, true);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // ivMsg takes both a click command (mask 0x18) and this badge state (mask 0x19).
            com.branoro.bugu.widget.bgaBadgeView.ViewAdapter.showBadge(this.ivMsg, VmHasUnreadGetBoxingSafeUnbox);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // With no vm, no name LiveData or no value, VmNameGet is null and null is passed as
            // the text.
            TextViewBindingAdapter.setText(this.nameText, VmNameGet);
        }
    }
}
