/*
 * Connects a HomeVM to the home fragment's views. It keeps references to the views located in the
 * layout and records each changed input as a bit in mDirtyFlags. executeBindings then reads only
 * the VM values that those bits need and pushes them to the views. Setting the VM sets a bit and
 * requests a rebind, as does a change in its isRefreshing or homeInfo LiveData or in the HomeInfo
 * object inside homeInfo. Three views get click commands and the swipe layout gets a refresh
 * command. The swipe layout's refreshing state follows isRefreshing, and the name text follows
 * homeInfo's name.
 */
package com.branoro.bugu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branoro.bugu.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array filled by mapBindings. Slots 0 to 4 hold the
        // views that carry binding expressions, which is why the array size passed to mapBindings
        // is 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_root, 5);
        sViewsWithIds.put(R.id.home_bar, 6);
        sViewsWithIds.put(R.id.iv_home_stretch, 7);
        sViewsWithIds.put(R.id.ll_tab, 8);
        sViewsWithIds.put(R.id.tab, 9);
        sViewsWithIds.put(R.id.vp, 10);
    }
    // views
    @NonNull
    private final com.branoro.bugu.widget.swipeRefresh.VpSwipeRefreshLayout mboundView0;
    /**
     * mboundView1 and mboundView3 take the home and add click commands in executeBindings; they
     * sit at binding slots 1 and 3.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView3;

    public FragmentHomeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and fills an 11-slot array with every bound or
        // id-carrying view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observed local slots: isRefreshing, the HomeInfo value and homeInfo,
        // matching the cases in onFieldChange. The array indexes cast here must agree with those
        // in sViewsWithIds; slots 2 and 4 are the tagged name text and stretch image.
        super(bindingComponent, root, 3
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.support.design.widget.TabLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.support.v4.view.ViewPager) bindings[10]
            );
        // Clears the tags that mapBindings used to find the bound views, leaving them free for
        // other uses.
        this.ivRoomStretch.setTag(null);
        this.mboundView0 = (com.branoro.bugu.widget.swipeRefresh.VpSwipeRefreshLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvHomeName.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit. Every mask in executeBindings (0x1f, 0x18, 0x19,
                // 0x1e) includes it, so all three view groups run; for example 0x10 & 0x18 is
                // nonzero.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the variable id this binding accepts for vm. Any other id returns false and leaves
        // the binding unchanged.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.main.home.HomeVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.main.home.HomeVM Vm) {
        // Bit 0x8 is in every mask, so a new VM re-reads all commands, the refresh state and the
        // name. notifyPropertyChanged(15) tells observers of this binding that vm changed.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration or updateRegistration in
        // executeBindings: 0 is isRefreshing, 1 is the HomeInfo value and 2 is homeInfo.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsRefreshing((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmHomeInfoGetValue((com.branoro.bugu.entity.common.HomeInfo) object, fieldId);
            case 2 :
                return onChangeVmHomeInfo((com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.HomeInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsRefreshing(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> VmIsRefreshing, int fieldId) {
        // Only a whole-object notice (BR._all) marks the flag and returns true. A notice for a
        // single property returns false and triggers no rebind.
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHomeInfoGetValue(com.branoro.bugu.entity.common.HomeInfo VmHomeInfoGetValue, int fieldId) {
        // Bit 0x2 falls only in mask 0x1e, so a change inside HomeInfo refreshes just the name
        // text.
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHomeInfo(com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.HomeInfo> VmHomeInfo, int fieldId) {
        // Bit 0x4 also feeds only the name group, where the new HomeInfo value is re-read and
        // re-registered in slot 1.
        if (fieldId == com.branoro.bugu.BR._all) {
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
            // Reads and clears the flags under the lock. Changes that arrive during binding then
            // set fresh bits and cause another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmHomeInfoName = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> vmIsRefreshing = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmHomeClick = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmOnRefreshCommand = null;
        com.branoro.bugu.entity.common.HomeInfo vmHomeInfoGetValue = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmAddClick = null;
        com.branoro.bugu.ui.main.home.HomeVM vm = mVm;
        com.branoro.bugu.utils.PojoMutableLiveData<com.branoro.bugu.entity.common.HomeInfo> vmHomeInfo = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmRoomStretchClick = null;
        java.lang.Boolean vmIsRefreshingGetValue = null;
        boolean androidDatabindingViewDataBindingSafeUnboxVmIsRefreshingGetValue = false;

        // 0x1f is the union of all five bits; when none is set, no VM value is read at all.
        if ((dirtyFlags & 0x1fL) != 0) {
                // The commands depend only on a new VM (0x8) or a full rebind (0x10), never on
                // LiveData changes.
                if ((dirtyFlags & 0x18L) != 0) {
                        if (vm != null) {
                            // read vm.addClick
                            vmAddClick = vm.getAddClick();
                            // read vm.onRefreshCommand
                            vmOnRefreshCommand = vm.getOnRefreshCommand();
                            // read vm.homeClick
                            vmHomeClick = vm.getHomeClick();
                            // read vm.roomStretchClick
                            vmRoomStretchClick = vm.getRoomStretchClick();
                        }
                }
                // 0x19 covers an isRefreshing change, a new VM or a full rebind.
                if ((dirtyFlags & 0x19L) != 0) {


                        if (vm != null) {
                            // read vm.isRefreshing()
                            vmIsRefreshing = vm.isRefreshing();
                        }
                        // Moves the slot 0 observer to the current LiveData, or drops it when the
                        // value is null, so a replaced LiveData stops triggering rebinds.
                        updateLiveDataRegistration(0, vmIsRefreshing);


                        // A null VM, a null LiveData or a null value all end as false after
                        // safeUnbox, so the layout stops its refreshing indicator.
                        if (vmIsRefreshing != null) {
                            // read vm.isRefreshing().getValue()
                            vmIsRefreshingGetValue = vmIsRefreshing.getValue();
                        }


                        // read android.databinding.ViewDataBinding.safeUnbox(vm.isRefreshing().getValue())
                        androidDatabindingViewDataBindingSafeUnboxVmIsRefreshingGetValue = android.databinding.ViewDataBinding.safeUnbox(vmIsRefreshingGetValue);
                }
                // 0x1e excludes bit 0x1, because the name text does not depend on isRefreshing.
                if ((dirtyFlags & 0x1eL) != 0) {


                        if (vm != null) {
                            // read vm.homeInfo
                            vmHomeInfo = vm.getHomeInfo();
                        }
                        updateLiveDataRegistration(2, vmHomeInfo);


                        if (vmHomeInfo != null) {
                            // read vm.homeInfo.getValue()
                            vmHomeInfoGetValue = vmHomeInfo.getValue();
                        }
                        // Slot 1 observes the HomeInfo object itself, so its own change notices
                        // reach case 1 of onFieldChange.
                        updateRegistration(1, vmHomeInfoGetValue);


                        // With no VM, no homeInfo or no value, the name stays null and the text is
                        // set to null.
                        if (vmHomeInfoGetValue != null) {
                            // read vm.homeInfo.getValue().getName()
                            vmHomeInfoName = vmHomeInfoGetValue.getName();
                        }
                }
        }
        // Example: setVm sets 0x8, and 0x8 & 0x18 is nonzero, so all four commands are rebound. An
        // isRefreshing change sets only 0x1, and this block is skipped.
        if ((dirtyFlags & 0x18L) != 0) {

            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.ivRoomStretch, vmRoomStretchClick, false);
            com.branoro.appbase.binding.viewAdapter.swiperefresh.ViewAdapter.onRefreshCommand(this.mboundView0, vmOnRefreshCommand);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView1, vmHomeClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView3, vmAddClick, false);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView0.setRefreshing(androidDatabindingViewDataBindingSafeUnboxVmIsRefreshingGetValue);
        }
        if ((dirtyFlags & 0x1eL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvHomeName, vmHomeInfoName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isRefreshing
        flag 1 (0x2L): vm.homeInfo.getValue()
        flag 2 (0x4L): vm.homeInfo
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
