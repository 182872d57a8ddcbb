package com.branoro.bugu.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branoro.appbase.binding.viewAdapter.view.ViewAdapter;
import com.branoro.baselib.binding.command.BindingCommand;
import com.branoro.bugu.entity.common.HomeInfo;
import com.branoro.bugu.ui.main.home.homeStretch.ItemHomeStretchVM;
import com.branoro.bugu.utils.PojoMutableLiveData;

/**
 * Binds one home-stretch list item: the root row takes the vm's click command, the image shows
 * only while the item is selected, and the text shows the home name.
 */
public class ItemHomeStretchBindingImpl extends ItemHomeStretchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;

    /**
     * Starts with every bit set so nothing counts as clean before the first rebind; the
     * constructor then narrows it to the full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public ItemHomeStretchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemHomeStretchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x10 alone forces every expression, since each group mask below includes it.
            mDirtyFlags = 0x10L;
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
            setVm((ItemHomeStretchVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable ItemHomeStretchVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 marks a new vm; every group mask includes it, so swapping the vm re-reads
            // every field of the new one.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmMHomeInfo((PojoMutableLiveData<HomeInfo>) object, fieldId);
            case 1 :
                return onChangeVmMHomeInfoGetValue((HomeInfo) object, fieldId);
            case 2 :
                return onChangeVmIsSelected((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * The home-info LiveData itself changed; bit 0x1 refreshes only the name text.
     */
    private boolean onChangeVmMHomeInfo(PojoMutableLiveData<HomeInfo> VmMHomeInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * The HomeInfo value inside the LiveData raised a change; bit 0x2 re-reads the name without a
     * new LiveData.
     */
    private boolean onChangeVmMHomeInfoGetValue(HomeInfo VmMHomeInfoGetValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsSelected(MutableLiveData<Boolean> VmIsSelected, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock so a change raised while binding sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

         ItemHomeStretchVM vm = mVm;
        int vmIsSelectedViewVisibility = 0;
        PojoMutableLiveData<HomeInfo> vmMHomeInfo = null;
        Boolean vmIsSelectedGetValue = null;
        HomeInfo vmMHomeInfoGetValue = null;
        String vmMHomeInfoName = null;
        BindingCommand<Object> vmItemClick = null;
        MutableLiveData<Boolean> vmIsSelected = null;

        // 0x1f covers bits 0x1 to 0x10, so any pending change enters the block.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x1b is home-info, its value, the vm and full rebind; the selection bit 0x4 is left
            // out so a selection change skips the name lookup.
            if ((dirtyFlags & 0x1bL) != 0) {
                if (vm != null) {
                    vmMHomeInfo = vm.getMHomeInfo();
                }
                // Re-registering on every pass moves the observer to the current LiveData, or
                // drops it when the vm or LiveData is null.
                updateLiveDataRegistration(0, vmMHomeInfo);

                if (vmMHomeInfo != null) {
                    vmMHomeInfoGetValue = vmMHomeInfo.getValue();
                }
                updateRegistration(1, vmMHomeInfoGetValue);

                // A null vm, LiveData or value leaves the name null, so the text is cleared.
                if (vmMHomeInfoGetValue != null) {
                    vmMHomeInfoName = vmMHomeInfoGetValue.getName();
                }
            }
            if ((dirtyFlags & 0x18L) != 0) {
                if (vm != null) {
                    vmItemClick = vm.getItemClick();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (vm != null) {
                    vmIsSelected = vm.isSelected();
                }
                updateLiveDataRegistration(2, vmIsSelected);

                if (vmIsSelected != null) {
                    vmIsSelectedGetValue = vmIsSelected.getValue();
                }

                // A null Boolean unboxes to false, so an unset selection hides the image.
                boolean vmIsSelectedGetValueBoolean = ViewDataBinding.safeUnbox(vmIsSelectedGetValue);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(vmIsSelectedGetValueBoolean) {
                            // Bits 0x40 and 0x20 record which branch of the selection test was
                            // taken; nothing below reads them.
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // INVISIBLE rather than GONE keeps the image's space, so the text does not shift
                // when selection changes.
                vmIsSelectedViewVisibility = vmIsSelectedGetValueBoolean ? View.VISIBLE : View.INVISIBLE;
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Click is bound only when the vm changes or on full rebind, since the command is not
            // observable.
            ViewAdapter.onClickCommand(this.mboundView0, vmItemClick, false);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.mboundView1.setVisibility(vmIsSelectedViewVisibility);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, vmMHomeInfoName);
        }
    }
}
