/*
 * Binds a photo tile (a square layout holding a square image and a delete ImageView) to an
 * ItemSelectPhotoVM. The image shows the vm's URL LiveData, the delete icon is visible only while
 * the vm's canDelete LiveData is true, and taps on the tile and on the delete icon run the vm's
 * item and delete commands. Changes only set bits in mDirtyFlags and request a rebind;
 * executeBindings then takes the bits and updates the views whose masks overlap them. Bit 0x1
 * marks canDelete, 0x2 the image URL, 0x4 a new vm and 0x8 a full invalidate.
 */
package com.branoro.bugu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.bugu.R;

public class ItemSelectPhotoBindingImpl extends ItemSelectPhotoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final cn.finalteam.rxgalleryfinal.ui.widget.SquareRelativeLayout mboundView0;
    @NonNull
    private final cn.finalteam.rxgalleryfinal.ui.widget.SquareImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public ItemSelectPhotoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the three bound views by index: 0 the square root, 1 the square
        // image, 2 the delete icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSelectPhotoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable slots match the onFieldChange cases: 0 for canDelete, 1 for the
        // image URL.
        super(bindingComponent, root, 2
        );
        this.mboundView0 = (cn.finalteam.rxgalleryfinal.ui.widget.SquareRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (cn.finalteam.rxgalleryfinal.ui.widget.SquareImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in every view mask (0xc, 0xd, 0xe), so all three bindings rerun on the
                // next pass.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 15 is the only variable this layout takes; it is routed to setVm and true is
        // returned, while any other id returns false.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.mine.feedback.ItemSelectPhotoVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.mine.feedback.ItemSelectPhotoVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 is in every view mask, so swapping the vm rebinds the image, the visibility
            // and both clicks.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmCanDelete((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmImgUrl((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmCanDelete(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> VmCanDelete, int fieldId) {
        // Only field id 0 is treated as a value change; the bit then makes the next pass refresh
        // the delete icon's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmImgUrl(android.arch.lifecycle.MutableLiveData<java.lang.String> VmImgUrl, int fieldId) {
        // Field id 0 sets bit 0x2, which only the image mask 0xe includes.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so changes made during the pass are
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean vmCanDeleteGetValue = null;
        com.branoro.bugu.ui.mine.feedback.ItemSelectPhotoVM vm = mVm;
        java.lang.String vmImgUrlGetValue = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmDeleteClick = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmImgUrl = null;
        int vmCanDeleteViewVISIBLEViewGONE = 0;
        boolean androidDatabindingViewDataBindingSafeUnboxVmCanDeleteGetValue = false;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> vmCanDelete = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmItemClick = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Both commands depend only on the vm itself, so they are read under 0xc (invalidate
            // or new vm) and not on LiveData changes.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (vm != null) {
                        // read vm.deleteClick
                        vmDeleteClick = vm.getDeleteClick();
                        // read vm.itemClick
                        vmItemClick = vm.getItemClick();
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {



                        if (vm != null) {
                            // read vm.canDelete
                            vmCanDelete = vm.getCanDelete();
                        }
                    // Slot 0 now tracks the vm's current canDelete LiveData, which is null when
                    // there is no vm, so its updates arrive as local field 0.
                    updateLiveDataRegistration(0, vmCanDelete);


                        if (vmCanDelete != null) {
                            vmCanDeleteGetValue = vmCanDelete.getValue();
                        }

                        // Null at any step unboxes to false, so the delete icon defaults to
                        // hidden.
                        androidDatabindingViewDataBindingSafeUnboxVmCanDeleteGetValue = android.databinding.ViewDataBinding.safeUnbox(vmCanDeleteGetValue);
                    if((dirtyFlags & 0xdL) != 0) {
                        if(androidDatabindingViewDataBindingSafeUnboxVmCanDeleteGetValue) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                        // read androidDatabindingViewDataBindingSafeUnboxVmCanDeleteGetValue ? View.VISIBLE : View.GONE
                        vmCanDeleteViewVISIBLEViewGONE = ((androidDatabindingViewDataBindingSafeUnboxVmCanDeleteGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Worked case: an image URL change alone gives flags 0x2; 0x2 & 0xd is 0, so canDelete
            // is not read again, while 0x2 & 0xe is 2, so the URL is.
            if ((dirtyFlags & 0xeL) != 0) {



                        if (vm != null) {
                            // read vm.imgUrl
                            vmImgUrl = vm.getImgUrl();
                        }
                    // Slot 1 follows the current URL LiveData, so its later changes set bit 0x2.
                    updateLiveDataRegistration(1, vmImgUrl);


                        if (vmImgUrl != null) {
                            vmImgUrlGetValue = vmImgUrl.getValue();
                        }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView0, vmItemClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView2, vmDeleteClick, false);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null URL from a missing vm, LiveData or value is still passed, together with the
            // feedback_photo mipmap resource id.
            com.branoro.appbase.binding.viewAdapter.image.ViewAdapter.setImageUri(this.mboundView1, vmImgUrlGetValue, R.mipmap.feedback_photo, false);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Applied only on invalidate or when canDelete or the vm changed, giving VISIBLE for
            // true and GONE otherwise.
            this.mboundView2.setVisibility(vmCanDeleteViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
