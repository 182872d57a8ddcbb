package com.branoro.bugu.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.branoro.baselib.binding.command.BindingCommand;
import com.branoro.bugu.R;
import com.branoro.bugu.entity.resp.MsgResp;
import com.branoro.bugu.ui.mine.msgCenter.common.ItemMsgVM;
import com.branoro.bugu.utils.PojoMutableLiveData;
import com.branoro.bugu.widget.bgaBadgeView.ViewAdapter;

/**
 * Binds one message row: badge and icon on the image, title, time and content texts, and row and
 * delete clicks.
 */
public class ItemMsgBindingImpl extends ItemMsgBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // rowBG has no bound expression, so it is found by id and stored in slot 7, the last of
        // the 8 slots mapped below.
        sViewsWithIds.put(R.id.rowBG, 7);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final BGABadgeImageView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;

    private long mDirtyFlags = -1L;

    public ItemMsgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemMsgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observed fields, ids 0 to 6, matching onFieldChange.
        super(bindingComponent, root, 7
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[2]
            , (RelativeLayout) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (BGABadgeImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.rowFG.setTag(null);
        this.swipeDelete.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x100 alone forces a full rebind; every group mask includes it.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15: id of the "vm" variable
        if (15 == variableId) {
            setVm((ItemMsgVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable ItemMsgVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x80 marks a new vm and is in every group mask, so all fields are re-read.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmTime((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeVmPlaceRes((MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeVmTitle((MutableLiveData<String>) object, fieldId);
            case 3 :
                // Field 3 is the message LiveData; field 6 is the Message value it holds, observed
                // so read-flag changes refresh the badge.
                return onChangeVmMMsg((PojoMutableLiveData<MsgResp.Message>) object, fieldId);
            case 4 :
                return onChangeVmContent((MutableLiveData<String>) object, fieldId);
            case 5 :
                return onChangeVmIcon((MutableLiveData<String>) object, fieldId);
            case 6 :
                return onChangeVmMMsgGetValue((MsgResp.Message) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTime(MutableLiveData<String> VmTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPlaceRes(MutableLiveData<Integer> VmPlaceRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTitle(MutableLiveData<String> VmTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMMsg(PojoMutableLiveData<MsgResp.Message> VmMMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmContent(MutableLiveData<String> VmContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIcon(MutableLiveData<String> VmIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMMsgGetValue(MsgResp.Message VmMMsgGetValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock so a change arriving mid-bind triggers another pass
            // rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

         ItemMsgVM vm = mVm;
        String vmContentGetValue = null;
        int vmPlaceResGetValueViewEmptyImageRes = 0;
        BindingCommand<Object> vmDeleteClick = null;
        String vmTitleGetValue = null;
        MutableLiveData<String> vmTime = null;
        MutableLiveData<Integer> vmPlaceRes = null;
        MutableLiveData<String> vmTitle = null;
        PojoMutableLiveData<MsgResp.Message> vmMMsg = null;
        boolean vmMMsgGetValueReadFlag = false;
        BindingCommand<Object> vmItemClick = null;
        MutableLiveData<String> vmContent = null;
        int vmMMsgGetValueReadFlag1 = 0;
        Integer vmPlaceResGetValue = null;
        String vmTimeGetValue = null;
        String vmIconGetValue = null;
        MutableLiveData<String> vmIcon = null;
        MsgResp.Message vmMMsgGetValue = null;

        // 0x1ff covers all nine flag bits.
        if ((dirtyFlags & 0x1ffL) != 0) {
            if ((dirtyFlags & 0x181L) != 0) {
                if (vm != null) {
                    vmTime = vm.getTime();
                }
                updateLiveDataRegistration(0, vmTime);


                if (vmTime != null) {
                    vmTimeGetValue = vmTime.getValue();
                }
            }
            // Mask 0x1a2 includes the icon bit 0x20 as well as place-res 0x2, because icon and
            // placeholder are applied together in one call.
            if ((dirtyFlags & 0x1a2L) != 0) {
                if (vm != null) {
                    vmPlaceRes = vm.getPlaceRes();
                }
                updateLiveDataRegistration(1, vmPlaceRes);


                if (vmPlaceRes != null) {
                    vmPlaceResGetValue = vmPlaceRes.getValue();
                }
            }
            if ((dirtyFlags & 0x180L) != 0) {
                if (vm != null) {
                    vmDeleteClick = vm.getDeleteClick();
                    vmItemClick = vm.getItemClick();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                if (vm != null) {
                    vmTitle = vm.getTitle();
                }
                updateLiveDataRegistration(2, vmTitle);


                if (vmTitle != null) {
                    vmTitleGetValue = vmTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x1c8L) != 0) {
                if (vm != null) {
                    vmMMsg = vm.getMMsg();
                }
                updateLiveDataRegistration(3, vmMMsg);


                if (vmMMsg != null) {
                    vmMMsgGetValue = vmMMsg.getValue();
                }
                // Registration follows the current value, so replacing the Message drops the
                // observer on the old one.
                updateRegistration(6, vmMMsgGetValue);


                // With no message the read flag stays 0, so the badge shows.
                if (vmMMsgGetValue != null) {
                    vmMMsgGetValueReadFlag1 = vmMMsgGetValue.getReadFlag();
                }

                // a read flag of 0 shows the badge
                vmMMsgGetValueReadFlag = (vmMMsgGetValueReadFlag1) == (0);
            }
            if ((dirtyFlags & 0x190L) != 0) {
                if (vm != null) {
                    vmContent = vm.getContent();
                }
                updateLiveDataRegistration(4, vmContent);


                if (vmContent != null) {
                    vmContentGetValue = vmContent.getValue();
                }
            }
            // Same mask as place-res, so both are re-read whenever either changes and the
            // setImageUri call gets current values for both.
            if ((dirtyFlags & 0x1a2L) != 0) {
                if (vm != null) {
                    vmIcon = vm.getIcon();
                }
                updateLiveDataRegistration(5, vmIcon);


                if (vmIcon != null) {
                    vmIconGetValue = vmIcon.getValue();
                }
                // A null placeholder id unboxes to 0.
                vmPlaceResGetValueViewEmptyImageRes = ViewDataBinding.safeUnbox(vmPlaceResGetValue);
            }
        }
        if ((dirtyFlags & 0x1c8L) != 0) {
            ViewAdapter.showBadge(this.mboundView3, vmMMsgGetValueReadFlag);
        }
        if ((dirtyFlags & 0x1a2L) != 0) {
            com.branoro.appbase.binding.viewAdapter.image.ViewAdapter.setImageUri(this.mboundView3, vmIconGetValue, vmPlaceResGetValueViewEmptyImageRes, false);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, vmTitleGetValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, vmTimeGetValue);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, vmContentGetValue);
        }
        // Commands are not observable, so clicks are rebound only on a new vm or full rebind.
        if ((dirtyFlags & 0x180L) != 0) {
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.rowFG, vmItemClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.swipeDelete, vmDeleteClick, false);
        }
    }
}
