/*
 * Binds a room-details screen to a RoomInfoVM: the room name goes into the included toolbar's
 * title and a text view, a click command is attached to the room-name row, a list status drives a
 * MultipleStatusView, and the VM's item list fills a RecyclerView. Setters and observers only set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes a snapshot of those bits,
 * reads only the VM values they cover, re-registers observers for them and writes the views. The
 * observer slots 0–4 passed to updateRegistration and updateLiveDataRegistration are the same ids
 * that onFieldChange switches on, so the two must stay in step.
 */
package com.branoro.bugu.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class FragmentRoomInfoBindingImpl extends FragmentRoomInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Describes a layout of 7 binding slots: the toolbar layout is included into root slot 0
        // and lands in slot 5, and the view with id sv is found by id into slot 6; these indices
        // must match the casts in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {5},
            new int[] {com.branoro.bugu.R.layout.toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branoro.bugu.R.id.sv, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final com.classic.common.MultipleStatusView mboundView3;

    /**
     * mapBindings walks the inflated view tree once and returns a 7-element array in the slot
     * order given by sIncludes and sViewsWithIds, which the private constructor then unpacks.
     */
    public FragmentRoomInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentRoomInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observer slots, ids 0 to 4, that onFieldChange handles; the
        // toolbar, RecyclerView and NestedScrollView come from slots 5, 4 and 6.
        super(bindingComponent, root, 5
            , (com.branoro.bugu.databinding.ToolbarBinding) bindings[5]
            , (RecyclerView) bindings[4]
            , (NestedScrollView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.classic.common.MultipleStatusView) bindings[3];
        this.mboundView3.setTag(null);
        this.rv.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so the all-ones starting value of mDirtyFlags is
        // replaced by 0x40 here and a first full bind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone forces a full pass because every mask tested in executeBindings
                // contains that bit, e.g. 0x65 & 0x40 is nonzero.
                mDirtyFlags = 0x40L;
        }
        // The included toolbar is a binding of its own, so it has to be invalidated separately.
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work counts as pending if either this binding's bits or the included toolbar's pending
        // state is set.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 15, the same id setVm notifies, is accepted; any other id leaves the
        // binding unchanged and returns false so the caller can tell the variable was not set.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.mine.home.roomInfo.RoomInfoVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.branoro.bugu.ui.mine.home.roomInfo.RoomInfoVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x20 makes every VM-dependent mask (0x60, 0x65, 0x68, 0x70) match on the next
            // pass, so all VM values are reread and all observers re-registered, even when the
            // same VM is set again.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included toolbar observes its LiveData with the same lifecycle owner as
        // this binding.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the observer slot that reported a change to its dirty bit: slot 0 is the RoomInfo
        // value, 1 the toolbar, 2 the mRoomInfo LiveData, 3 the item list, 4 the list status; an
        // unknown slot returns false and requests nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMRoomInfoGetValue((com.branoro.bugu.entity.common.RoomInfo) object, fieldId);
            case 1 :
                return onChangeIncludeToolbar((com.branoro.bugu.databinding.ToolbarBinding) object, fieldId);
            case 2 :
                return onChangeVmMRoomInfo((com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.RoomInfo>) object, fieldId);
            case 3 :
                return onChangeVmItemVMs((ObservableArrayList<com.branoro.bugu.ui.mine.home.roomInfo.ItemRoomDeviceVM>) object, fieldId);
            case 4 :
                return onChangeVmListStatus((MutableLiveData<com.branoro.appbase.common.enumType.ListStatus>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMRoomInfoGetValue(com.branoro.bugu.entity.common.RoomInfo VmMRoomInfoGetValue, int fieldId) {
        // Only a field id of 0 sets the bit and returns true, which is what lets the base class
        // schedule a rebind; a change reported under any other property id is ignored. The other
        // onChange handlers below follow the same rule.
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
    private boolean onChangeVmMRoomInfo(com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.RoomInfo> VmMRoomInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmItemVMs(ObservableArrayList<com.branoro.bugu.ui.mine.home.roomInfo.ItemRoomDeviceVM> VmItemVMs, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmListStatus(MutableLiveData<com.branoro.appbase.common.enumType.ListStatus> VmListStatus, int fieldId) {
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
        // Copying and zeroing the flags under the lock means a change that arrives while views are
        // being written sets fresh bits for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmMRoomInfoGetValueName = null;
        com.branoro.appbase.common.enumType.ListStatus vmListStatusGetValue = null;
        MutableLiveData<com.branoro.appbase.common.enumType.ListStatus> vmListStatus = null;
        ItemBinding<com.branoro.bugu.ui.mine.home.roomInfo.ItemRoomDeviceVM> vmItemBinding = null;
        ObservableArrayList<com.branoro.bugu.ui.mine.home.roomInfo.ItemRoomDeviceVM> vmItemVMs = null;
        com.branoro.bugu.entity.common.RoomInfo vmMRoomInfoGetValue = null;
        com.branoro.baselib.binding.command.BindingCommand vmRoomNameClick = null;
        com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.RoomInfo> vmMRoomInfo = null;
        com.branoro.bugu.ui.mine.home.roomInfo.RoomInfoVM vm = mVm;

        // 0x7d is every bit except 0x2, the toolbar's; a change reported only by the toolbar skips
        // all VM reads here and is handled by executeBindingsOn at the end.
        if ((dirtyFlags & 0x7dL) != 0) {


            // 0x65 covers the RoomInfo value, the mRoomInfo LiveData, the VM and the full-pass
            // bit. If vm, the LiveData or its value is null, the name stays null and null is
            // written to the title and the text view.
            if ((dirtyFlags & 0x65L) != 0) {
                    if (vm != null) {
                        // read vm.mRoomInfo
                        vmMRoomInfo = vm.getMRoomInfo();
                    }
                // Registration runs even when vmMRoomInfo is null, which moves slot 2 off any
                // LiveData observed on an earlier pass so an old VM's data stops triggering
                // rebinds.
                updateLiveDataRegistration(2, vmMRoomInfo);


                    if (vmMRoomInfo != null) {
                        // read vm.mRoomInfo.value
                        vmMRoomInfoGetValue = vmMRoomInfo.getValue();
                    }
                // The RoomInfo value itself is observed in slot 0, so a property change inside the
                // same RoomInfo object also refreshes the name, not only a new value set on the
                // LiveData.
                updateRegistration(0, vmMRoomInfoGetValue);


                    if (vmMRoomInfoGetValue != null) {
                        // read vm.mRoomInfo.value.name
                        vmMRoomInfoGetValueName = vmMRoomInfoGetValue.getName();
                    }
            }
            // The click command has no observer; it is reread only after setVm or a full
            // invalidate.
            if ((dirtyFlags & 0x60L) != 0) {



                    if (vm != null) {
                        // read vm.getRoomNameClick()
                        vmRoomNameClick = vm.getRoomNameClick();
                    }
            }
            // The item list and its ItemBinding are read in the same step, but only the list is
            // observed, in slot 3, so replacing the ItemBinding alone does not trigger a rebind.
            if ((dirtyFlags & 0x68L) != 0) {


                    if (vm != null) {
                        // read vm.itemVMs
                        vmItemVMs = vm.getItemVMs();
                        // read vm.itemBinding
                        vmItemBinding = vm.getItemBinding();
                    }
                updateRegistration(3, vmItemVMs);
            }
            // A null VM or LiveData leaves the status null, and that null is what setListStatus
            // receives below.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (vm != null) {
                        // read vm.listStatus
                        vmListStatus = vm.getListStatus();
                    }
                updateLiveDataRegistration(4, vmListStatus);


                    if (vmListStatus != null) {
                        // read vm.listStatus.value
                        vmListStatusGetValue = vmListStatus.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x65L) != 0) {

            // The same room name feeds both the included toolbar's title and mboundView2.
            this.includeToolbar.setTitle(vmMRoomInfoGetValueName);
            TextViewBindingAdapter.setText(this.mboundView2, vmMRoomInfoGetValueName);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Attaches the VM's room-name command as the click handler of the RelativeLayout
            // mboundView1.
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView1, vmRoomNameClick, false);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            com.branoro.bugu.widget.multiStatusView.ViewAdapter.setListStatus(this.mboundView3, vmListStatusGetValue);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Only bit 0x40 reaches this, so the linear layout manager is set on the first pass
            // and after invalidateAll, never on a plain VM or data change.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rv, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Hands the item list and ItemBinding to the RecyclerView adapter helper with no
            // custom adapter, item ids or view holder factory.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rv, vmItemBinding, vmItemVMs, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        // Runs the included toolbar's pending bindings last, after setTitle above has given it the
        // new title.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.mRoomInfo.value
        flag 1 (0x2L): includeToolbar
        flag 2 (0x4L): vm.mRoomInfo
        flag 3 (0x8L): vm.itemVMs
        flag 4 (0x10L): vm.listStatus
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
    flag mapping end*/
}
