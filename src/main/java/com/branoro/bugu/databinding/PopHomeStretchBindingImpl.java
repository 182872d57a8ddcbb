/*
 * Binds a PopHomeStretchVM to the pop_home_stretch views. Two click targets get the model's
 * closeClick and myHomeClick commands. rv gets a linear layout manager plus an adapter built from
 * vm.itemBinding and the observable list vm.itemVMs. setVm sets bit 0x2, a change to the
 * registered list sets 0x1, and invalidateAll sets 0x4. executeBindings snapshots and clears these
 * bits and applies only the parts whose bits are present, re-registering the list in slot 0 so
 * edits to the current list trigger rebinds.
 */
package com.branoro.bugu.databinding;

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

import com.branoro.appbase.binding.viewAdapter.view.ViewAdapter;
import com.branoro.baselib.binding.command.BindingCommand;
import com.branoro.bugu.ui.main.home.homeStretch.ItemHomeStretchVM;
import com.branoro.bugu.ui.main.home.homeStretch.PopHomeStretchVM;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class PopHomeStretchBindingImpl extends PopHomeStretchBinding {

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
  private final ImageView mboundView1;
  @NonNull
  private final LinearLayout mboundView3;

  private long mDirtyFlags = -1L;

  public PopHomeStretchBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings collects 4 views by index. Indexes 0 and 3 are LinearLayouts, 1 is an ImageView,
    // and 2 is the RecyclerView handed to the base class as rv.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));

  }

  private PopHomeStretchBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root,
        1
        , (RecyclerView) bindings[2]
        );
    this.mboundView0 = (LinearLayout)bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ImageView)bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView3 = (LinearLayout)bindings[3];
    this.mboundView3.setTag(null);
    this.rv.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment replaces pending bits, but 0x4 passes every mask, so nothing is lost. It is
        // also the only bit that sets the layout manager.
        mDirtyFlags = 0x4L;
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
        setVm((PopHomeStretchVM) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable PopHomeStretchVM Vm) {
    this.mVm = Vm;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeVmItemVMs((ObservableArrayList<ItemHomeStretchVM>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmItemVMs(ObservableArrayList<ItemHomeStretchVM> VmItemVMs, int fieldId) {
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

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so changes made during the view update set bits for the
    // next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ItemBinding<ItemHomeStretchVM> vmItemBinding=null;
    BindingCommand<Object> vmCloseClick=null;
    com.branoro.bugu.ui.main.home.homeStretch.PopHomeStretchVM vm = mVm;
    android.databinding.ObservableArrayList<com.branoro.bugu.ui.main.home.homeStretch.ItemHomeStretchVM> vmItemVMs = null;
    BindingCommand<Object> vmMyHomeClick=null;

    if ((dirtyFlags & 0x7L) != 0) {

        // Commands are read only when the vm or invalidate bits (0x6) are set. On a list-only
        // change (0x1) they stay null, but they are not applied either.
        if (((dirtyFlags & 0x6L) != 0)) {
                if (vm != null) {
                    // read vm.closeClick
                    vmCloseClick = vm.getCloseClick();
                    // read vm.myHomeClick
                    vmMyHomeClick = vm.getMyHomeClick();
                }
        }

                if (vm != null) {
                    // read vm.itemVMs
                    vmItemVMs = vm.getItemVMs();
                    // read vm.itemBinding
                    vmItemBinding = vm.getItemBinding();
                }
        // Re-registering on each pass tracks the list of the current vm; a null vm registers null
        // in slot 0.
        updateRegistration(0, vmItemVMs);
    }
    // batch finished
    if ((dirtyFlags & 0x6L) != 0) {

      ViewAdapter.onClickCommand(this.mboundView1, vmCloseClick, false);
      ViewAdapter.onClickCommand(this.mboundView3, vmMyHomeClick, false);
    }
    if ((dirtyFlags & 0x4L) != 0) {

      // Runs only on 0x4, from invalidateAll, so setVm or a list change keeps the existing layout
      // manager.
      BindingRecyclerViewAdapters.setLayoutManager(this.rv, LayoutManagers.linear());
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // Runs on any of the three bits. A list change alone (0x1) reaches here with itemBinding
      // re-read as well, because the read block above has no inner guard.
      BindingRecyclerViewAdapters.setAdapter(this.rv, vmItemBinding, vmItemVMs, null, null, null);
    }
  }
  /* flag mapping
        flag 0 (0x1L): vm.itemVMs
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
      flag mapping end*/
}
