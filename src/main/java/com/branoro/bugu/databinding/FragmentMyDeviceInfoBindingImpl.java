/*
 * Keeps a device-info screen in step with a MyDeviceInfoVM. It maps the layout's views, records
 * each change as a bit in mDirtyFlags, and in executeBindings reads the VM and sets texts, click
 * commands and an end drawable on the views. setVm and the change callbacks from the registered
 * LiveData and DeviceInfo objects only set bits and request a rebind. executeBindings takes and
 * clears those bits under the lock, then updates only the view groups whose masks match. The
 * device LiveData is registered twice: one registration feeds the role-based drawable and the
 * other feeds the name, home and room texts. The included toolbar binding is invalidated, rebound
 * and given the lifecycle owner along with this one.
 */
package com.branoro.bugu.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branoro.bugu.R;

public class FragmentMyDeviceInfoBindingImpl extends FragmentMyDeviceInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots, one for each entry of the bindings array; the root at index 0 includes the
        // toolbar layout, whose binding is placed at index 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {6},
            new int[] {R.layout.toolbar});
        // No view is looked up by id, so mapBindings gets null for this table.
        sViewsWithIds = null;
    }
    /**
     * Views 2, 3 and 5 show the device name, home and room; views 1 and 4 take the name and room
     * click commands.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.RelativeLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public FragmentMyDeviceInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a seven-entry array indexed as sIncludes and the fields
        // below expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentMyDeviceInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of local observable registrations, ids 0 to 4, that onFieldChange
        // dispatches on.
        super(bindingComponent, root, 5
            , (com.branoro.bugu.databinding.ToolbarBinding) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Runs after every view is assigned, so the first executeBindings sees the full-refresh
        // bit 0x40, which replaces the all-ones starting value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x40 alone is enough: every mask tested in
                // executeBindings (0x60, 0x71, 0x6c) contains it.
                mDirtyFlags = 0x40L;
        }
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if any local bit is set or if the included toolbar still has
            // bindings to apply.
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
        // 15 is the variable id for vm and any other id returns false; a value of the wrong type
        // throws ClassCastException at the cast.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.mine.device.info.MyDeviceInfoVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.mine.device.info.MyDeviceInfoVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x20 is in all three masks, so a new VM, including null, refreshes every view group.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the toolbar's own LiveData observers follow the same lifecycle as this
        // binding's.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration or updateLiveDataRegistration in
        // executeBindings: 0 and 2 are the two registrations of the device LiveData, 3 and 4 those
        // of its value, and 1 the toolbar.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMDevice((com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.DeviceInfo>) object, fieldId);
            case 1 :
                return onChangeIncludeToolbar((ToolbarBinding) object, fieldId);
            case 2 :
                return onChangeVmMDevice1((com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.DeviceInfo>) object, fieldId);
            case 3 :
                return onChangeVmMDeviceGetValue((com.branoro.bugu.entity.common.DeviceInfo) object, fieldId);
            case 4 :
                return onChangeVmMDeviceGetValue1((com.branoro.bugu.entity.common.DeviceInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMDevice(com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.DeviceInfo> VmMDevice, int fieldId) {
        // Only fieldId 0, the whole-object change, sets a bit and asks for a rebind; any other
        // property id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                // 0x1 lies only in mask 0x71, the role-drawable group; registration 2 sets 0x4 for
                // the text group in mask 0x6c.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(ToolbarBinding IncludeToolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // 0x2 is in none of the masks in executeBindings; the toolbar is rebound by
                // executeBindingsOn at the end in any case.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMDevice1(com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.DeviceInfo> VmMDevice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMDeviceGetValue(com.branoro.bugu.entity.common.DeviceInfo VmMDeviceGetValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMDeviceGetValue1(com.branoro.bugu.entity.common.DeviceInfo VmMDeviceGetValue, int fieldId) {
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
        // The flags are copied and cleared under the lock, so a change that arrives while binding
        // sets fresh bits for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmMDeviceHomeName = null;
        android.graphics.drawable.Drawable vmImg = null;
        com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.DeviceInfo> vmMDevice1 = null;
        int vmMDeviceRoleId = 0;
        com.branoro.bugu.entity.common.DeviceInfo vmMDeviceGetValue = null;
        com.branoro.bugu.ui.mine.device.info.MyDeviceInfoVM vm = mVm;
        boolean vmMDeviceRoleIdInt1001 = false;
        com.branoro.bugu.entity.common.DeviceInfo vmMDeviceGetValue1 = null;
        java.lang.String vmMDeviceName = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmRoomClick = null;
        com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.DeviceInfo> vmMDevice = null;
        java.lang.String vmMDeviceRoomName = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmNameClick = null;
        android.graphics.drawable.Drawable vmImgOrNull = null;

        // 0x7d is every bit except the toolbar's 0x2, so a toolbar-only change never reads the VM.
        if ((dirtyFlags & 0x7dL) != 0) {


            // 0x60 means a new VM or a full refresh; the click commands depend only on the VM
            // object.
            if ((dirtyFlags & 0x60L) != 0) {

                if (vm != null) {
                    // read vm.getRoomClick()
                    vmRoomClick = vm.getRoomClick();
                    // read vm.getNameClick()
                    vmNameClick = vm.getNameClick();
                }
            }
            if ((dirtyFlags & 0x71L) != 0) {

                if (vm != null) {
                    // read vm.getMDevice()
                    vmMDevice = vm.getMDevice();
                }
                // Moves registration 0 to the current LiveData, or drops it when that is null, so
                // a later value change reaches onFieldChange with id 0.
                updateLiveDataRegistration(0, vmMDevice);
                if (vmMDevice != null) {
                    // read vm.getMDevice().getValue()
                    vmMDeviceGetValue = vmMDevice.getValue();
                }
                // Registers the DeviceInfo value itself under id 4, so changes it reports set
                // 0x10.
                updateRegistration(4, vmMDeviceGetValue);


                // With no VM, LiveData or value, the role id stays 0, so the check below is false
                // and no drawable is shown.
                if (vmMDeviceGetValue != null) {
                    // read vm.getMDevice().getValue().getRoleId()
                    vmMDeviceRoleId = vmMDeviceGetValue.getRoleId();
                }


                // read vm.getMDevice().getValue().getRoleId() == 1001
                vmMDeviceRoleIdInt1001 = (vmMDeviceRoleId) == (1001);
                // Records the branch taken, 0x100 for role 1001 and 0x80 otherwise; only 0x100 is
                // tested later, to decide whether vm.getImg() is read. For example, roleId 1001
                // sets 0x100, so vmImg becomes the end drawable of views 2 and 5, while roleId 5
                // sets 0x80 and both views get null.
                if((dirtyFlags & 0x71L) != 0) {
                    if(vmMDeviceRoleIdInt1001) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            // 0x6c covers the second device registration (0x4), its value (0x8), a new VM and a
            // full refresh; it feeds the three texts.
            if ((dirtyFlags & 0x6cL) != 0) {

                if (vm != null) {
                    // read vm.getMDevice()
                    vmMDevice1 = vm.getMDevice();
                }
                updateLiveDataRegistration(2, vmMDevice1);
                if (vmMDevice1 != null) {
                    // read vm.getMDevice().getValue()
                    vmMDeviceGetValue1 = vmMDevice1.getValue();
                }
                updateRegistration(3, vmMDeviceGetValue1);


                if (vmMDeviceGetValue1 != null) {
                    // read vm.getMDevice().getValue().getName()
                    vmMDeviceName = vmMDeviceGetValue1.getName();
                    // read vm.getMDevice().getValue().getRoomName()
                    vmMDeviceRoomName = vmMDeviceGetValue1.getRoomName();
                    // read vm.getMDevice().getValue().getHomeName()
                    vmMDeviceHomeName = vmMDeviceGetValue1.getHomeName();
                }
            }
        }
        // the image is only read when the role id is 1001
        if ((dirtyFlags & 0x100L) != 0) {

                if (vm != null) {
                    // read vm.getImg()
                    vmImg = vm.getImg();
                }
        }
        if ((dirtyFlags & 0x71L) != 0) {
            // read vmMDeviceRoleId == 1001 ? vmImg : null
            vmImgOrNull = ((vmMDeviceRoleIdInt1001) ? (vmImg) : (null));
        }

        if ((dirtyFlags & 0x6cL) != 0) {

            // The device name is both the toolbar title and the text of view 2; a missing value
            // gives null for all three texts.
            this.includeToolbar.setTitle(vmMDeviceName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmMDeviceName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmMDeviceHomeName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmMDeviceRoomName);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Clicks on views 1 and 4 are routed to the VM's name and room commands, which are
            // null when there is no VM.
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView1, vmNameClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView4, vmRoomClick, false);
        }
        if ((dirtyFlags & 0x71L) != 0) {

            // Both views get the same drawable, which may be null, so a role other than 1001
            // clears any icon set on an earlier pass.
            android.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.mboundView2, vmImgOrNull);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.mboundView5, vmImgOrNull);
        }
        // Runs on every pass, so the toolbar's own pending changes are applied even when only 0x2
        // was set.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vmMDevice
        flag 1 (0x2L): includeToolbar
        flag 2 (0x4L): vmMDevice
        flag 3 (0x8L): vmMDevice.getValue()
        flag 4 (0x10L): vmMDevice.getValue()
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
        flag 7 (0x80L): vmImg
        flag 8 (0x100L): vmImg
    flag mapping end*/
}
