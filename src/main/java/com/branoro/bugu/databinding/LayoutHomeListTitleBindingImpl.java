/*
 * Keeps one TextView showing the current text of the model's title LiveData. setVm and title
 * changes set bits in mDirtyFlags and request a rebind. executeBindings later snapshots and clears
 * those bits, re-reads vm.getTitle(), re-registers that LiveData in observable slot 0 and writes
 * its value to the TextView. The bits are 0x1 for a title change, 0x2 for a new model and 0x4 for
 * a full invalidate. All three lead to the same refresh, so any change redoes the whole binding.
 */
package com.branoro.bugu.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.branoro.bugu.ui.mine.home.list.ItemMyHomeVM;

public class LayoutHomeListTitleBindingImpl extends LayoutHomeListTitleBinding {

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
  private final TextView mboundView0;

  /**
   * Starts as all ones; the constructor's invalidateAll then replaces it with 0x4.
   */
  private long mDirtyFlags = -1L;

  public LayoutHomeListTitleBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));

  }

  private LayoutHomeListTitleBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 gives one observable slot, index 0, which is used for vm.title.
    super(bindingComponent, root,
        1
    );
    this.mboundView0 = (TextView)bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment replaces any pending bits, but 0x4 alone still passes the 0x7 test in
        // executeBindings, so no refresh is lost.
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
      // Only id 15 is accepted, the same id that setVm reports. Any other id returns false and
      // changes nothing.
      if (15 == variableId) {
        setVm((ItemMyHomeVM) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable ItemMyHomeVM Vm) {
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
        return onChangeVmTitle((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmTitle(MutableLiveData<String> VmTitle, int fieldId) {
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
    // Snapshot and clear under the lock, so a change that arrives while the view updates sets
    // fresh bits for the next pass instead of being wiped.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String vmTitleGetValue = null;
    com.branoro.bugu.ui.mine.home.list.ItemMyHomeVM vm = mVm;
    android.arch.lifecycle.MutableLiveData<java.lang.String> vmTitle = null;

    // The mask 0x7 covers all three bits, so any change reruns the read. After setVm alone,
    // dirtyFlags is 0x2, and 0x2 & 0x7 is non-zero.
    if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.title
                    vmTitle = vm.getTitle();
                }
        // Re-registering on every pass follows the LiveData of the current vm; a null vm registers
        // null in slot 0.
        updateLiveDataRegistration(0, vmTitle);


                // With a null vm or a null LiveData, the text stays null and that null is written
                // to the TextView.
                if (vmTitle != null) {
                    // read vm.title.getValue()
                    vmTitleGetValue = vmTitle.getValue();
                }
    }
    // batch finished
    if ((dirtyFlags & 0x7L) != 0) {

      TextViewBindingAdapter.setText(this.mboundView0, vmTitleGetValue);
    }
  }
  /* flag mapping
        flag 0 (0x1L): vm.title
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
      flag mapping end*/
}
