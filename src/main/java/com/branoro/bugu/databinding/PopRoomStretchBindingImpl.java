/*
 * Binds a PopRoomStretchVM to the pop_room_stretch views. iconStretch, the TextView and the last
 * LinearLayout run the closeClick, allClick and roomMgrClick commands. rv shows vm.itemVMs through
 * vm.itemBinding, and the TextView's colour follows the LiveData vm.isAll. Four bits in
 * mDirtyFlags track what changed: 0x1 the list, 0x2 isAll, 0x4 the vm and 0x8 a full invalidate.
 * executeBindings snapshots and clears them, then refreshes each group of views under its own
 * mask, so a change to the list or to isAll touches only the views that depend on it.
 */
package com.branoro.bugu.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branoro.appbase.binding.viewAdapter.view.ViewAdapter;
import com.branoro.baselib.binding.command.BindingCommand;
import com.branoro.bugu.R;
import com.branoro.bugu.ui.main.home.roomStretch.ItemRoomStretchVM;
import com.branoro.bugu.ui.main.home.roomStretch.PopRoomStretchVM;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class PopRoomStretchBindingImpl extends PopRoomStretchBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView2;
  @NonNull
  private final LinearLayout mboundView4;

  private long mDirtyFlags = -1L;

  public PopRoomStretchBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings collects 5 views by index. Index 1 is iconStretch and 3 is rv, both handed to
    // the base class; 0, 2 and 4 are kept here.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));

  }

  private PopRoomStretchBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count 2 gives slot 0 to vm.itemVMs and slot 1 to vm.isAll, matching
    // onFieldChange.
    super(bindingComponent, root,
        2
        , (ImageView) bindings[1]
        , (RecyclerView) bindings[3]
        );
    this.iconStretch.setTag(null);
    this.mboundView0 = (LinearLayout)bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (TextView)bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView4 = (LinearLayout)bindings[4];
    this.mboundView4.setTag(null);
    this.rv.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 lies inside all three masks used by executeBindings (0xc, 0xd and 0xe), so an
        // invalidate refreshes every view.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Only id 15 is accepted, the same id that setVm reports; other ids return false and change
      // nothing.
      if (15 == variableId) {
        setVm((PopRoomStretchVM) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable PopRoomStretchVM Vm) {
    this.mVm = Vm;
    synchronized(this) {
      // The vm bit 0x4 is also inside every mask, so a new model refreshes the clicks, the list
      // and the colour together.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers follow the registrations in executeBindings: 0 is the list and 1 is the isAll
    // LiveData. Unknown slots return false.
    switch (localFieldId) {
      case 0 :
        return onChangeVmItemVMs((ObservableArrayList<ItemRoomStretchVM>) object, fieldId);
      case 1 :
        return onChangeVmIsAll((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmItemVMs(ObservableArrayList<ItemRoomStretchVM> VmItemVMs, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeVmIsAll(MutableLiveData<Boolean> VmIsAll, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so a change arriving while the views update sets bits for
    // the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ItemBinding<ItemRoomStretchVM> vmItemBinding=null;
    BindingCommand<Object> vmCloseClick=null;
    int vmIsAllGetValueViewTextViewAndroidColorColorPrimaryMboundView2TextColorViewTextViewAndroidColorColorTextLHalf = 0;
    com.branoro.bugu.ui.main.home.roomStretch.PopRoomStretchVM vm = mVm;
    android.databinding.ObservableArrayList<com.branoro.bugu.ui.main.home.roomStretch.ItemRoomStretchVM> vmItemVMs = null;
    BindingCommand<Object> vmRoomMgrClick=null;
    java.lang.Boolean vmIsAllGetValue = null;
    android.arch.lifecycle.MutableLiveData<java.lang.Boolean> vmIsAll = null;
    BindingCommand<Object> vmAllClick=null;

    if ((dirtyFlags & 0xfL) != 0) {

        // 0xc is the vm bit plus the invalidate bit, so commands are re-read only on a new model
        // or a full invalidate.
        if (((dirtyFlags & 0xcL) != 0)) {
                if (vm != null) {
                    // read vm.closeClick
                    vmCloseClick = vm.getCloseClick();
                    // read vm.roomMgrClick
                    vmRoomMgrClick = vm.getRoomMgrClick();
                    // read vm.allClick
                    vmAllClick = vm.getAllClick();
                }
        }
        // 0xd adds the list bit. For example, a list edit gives 0x1: 0x1 & 0xd is non-zero while
        // 0x1 & 0xc is zero, so only the adapter is redone.
        if (((dirtyFlags & 0xdL) != 0)) {


                if (vm != null) {
                    // read vm.itemVMs
                    vmItemVMs = vm.getItemVMs();
                    // read vm.itemBinding
                    vmItemBinding = vm.getItemBinding();
                }
            updateRegistration(0, vmItemVMs);
        }
        // 0xe adds the isAll bit. An isAll change (0x2) skips the click and list blocks, since 0x2
        // & 0xc and 0x2 & 0xd are both zero.
        if (((dirtyFlags & 0xeL) != 0)) {


                if (vm != null) {
                    // read vm.isAll
                    vmIsAll = vm.isAll();
                }
            updateLiveDataRegistration(1, vmIsAll);


                if (vmIsAll != null) {
                    // read vm.isAll.getValue()
                    vmIsAllGetValue = vmIsAll.getValue();
                }
                // safeUnbox turns a null Boolean into false, whether it comes from a null vm, a
                // null LiveData or an unset value. The colour then falls to colorTextLHalf.
                boolean safeUnboxVmIsAllGetValue = ViewDataBinding.safeUnbox(vmIsAllGetValue);
            if((dirtyFlags & 0xeL) != 0) {
                // Records the branch taken, in the local snapshot only: 0x20 for true, 0x10 for
                // false. mDirtyFlags is not changed.
                if(safeUnboxVmIsAllGetValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read vm.isAll.getValue() ? @color/colorPrimary : @color/colorTextLHalf
                vmIsAllGetValueViewTextViewAndroidColorColorPrimaryMboundView2TextColorViewTextViewAndroidColorColorTextLHalf = safeUnboxVmIsAllGetValue ? getColorFromResource(mboundView2, R.color.colorPrimary) : getColorFromResource(mboundView2, R.color.colorTextLHalf);
        }
    }
    // batch finished
    if ((dirtyFlags & 0xcL) != 0) {

      ViewAdapter.onClickCommand(this.iconStretch, vmCloseClick, false);
      ViewAdapter.onClickCommand(this.mboundView2, vmAllClick, false);
      ViewAdapter.onClickCommand(this.mboundView4, vmRoomMgrClick, false);
    }
    if ((dirtyFlags & 0xeL) != 0) {

      // The int is a colour already resolved by getColorFromResource, not a resource id, so
      // setTextColor applies it directly.
      this.mboundView2.setTextColor(vmIsAllGetValueViewTextViewAndroidColorColorPrimaryMboundView2TextColorViewTextViewAndroidColorColorTextLHalf);
    }
    if ((dirtyFlags & 0xdL) != 0) {

      // A list edit, a new vm or an invalidate redoes the adapter call; an isAll change alone does
      // not reach it.
      BindingRecyclerViewAdapters.setAdapter(this.rv, vmItemBinding, vmItemVMs, null, null, null);
    }
  }
  /* flag mapping
        flag 0 (0x1L): vm.itemVMs
        flag 1 (0x2L): vm.isAll
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
        flag 4 (0x10L): vm.isAll.getValue() ? @color/colorPrimary : @color/colorTextLHalf
        flag 5 (0x20L): vm.isAll.getValue() ? @color/colorPrimary : @color/colorTextLHalf
      flag mapping end*/
}
