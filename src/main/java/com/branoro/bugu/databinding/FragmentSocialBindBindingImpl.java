/*
 * Binds the social-bind layout to a SocialBindVM: the included toolbar shows vm.title, an
 * ImageView shows the icon from vm.bindingIcon, and a Button runs vm.authClick. setVm and the two
 * LiveData observers each set a bit in mDirtyFlags (title 0x1, toolbar 0x2, bindingIcon 0x4, vm
 * 0x8, full refresh 0x10) and request a rebind. executeBindings swaps the bits out under the lock
 * and rereads only the properties whose masks match. It registers the LiveData it read and updates
 * the matching views, then runs the toolbar's own bindings.
 */
package com.branoro.bugu.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentSocialBindBindingImpl extends FragmentSocialBindBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: the root at 0, the image at 1, the button at 2, and the included toolbar at
        // 3, built from the toolbar layout.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {3},
            new int[] {com.branoro.bugu.R.layout.toolbar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;

    public FragmentSocialBindBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSocialBindBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable local fields match ids 0 to 2 in onFieldChange; slot 3 becomes
        // includeToolbar.
        super(bindingComponent, root, 3
            , (com.branoro.bugu.databinding.ToolbarBinding) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Queues the first full bind through bit 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 makes every mask in executeBindings (0x1d, 0x19, 0x18, 0x1c)
                // match, so a full refresh rereads every property.
                mDirtyFlags = 0x10L;
        }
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
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 15 is accepted and routed to setVm; any other id returns false and is
        // left unconsumed.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.mine.personalInfo.social.socialBind.SocialBindVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.mine.personalInfo.social.socialBind.SocialBindVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 appears in masks 0x19, 0x18 and 0x1c, so a new vm rereads the title, the
            // command and the icon.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot order differs from the settings binding: the title is 0, the toolbar is 1 and the
        // icon is 2. Each handler sets the bit whose position matches its slot.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitle((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeIncludeToolbar((com.branoro.bugu.databinding.ToolbarBinding) object, fieldId);
            case 2 :
                return onChangeVmBindingIcon((android.arch.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTitle(android.arch.lifecycle.MutableLiveData<java.lang.String> VmTitle, int fieldId) {
        // Only fieldId 0 marks the title dirty; any other field id returns false without touching
        // the flags.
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
    private boolean onChangeVmBindingIcon(android.arch.lifecycle.MutableLiveData<java.lang.Integer> VmBindingIcon, int fieldId) {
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
        // The flags are copied and cleared under the lock, so changes made during this pass are
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmTitleGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Integer> vmBindingIcon = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmTitle = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmAuthClick = null;
        com.branoro.bugu.ui.mine.personalInfo.social.socialBind.SocialBindVM vm = mVm;
        java.lang.Integer vmBindingIconGetValue = null;
        int androidDatabindingViewDataBindingSafeUnboxVmBindingIconGetValue = 0;

        // Example: a title change gives dirtyFlags 0x1. 0x1 & 0x1d and 0x1 & 0x19 are nonzero,
        // while 0x1 & 0x18 and 0x1 & 0x1c are zero, so only the toolbar title is updated.
        if ((dirtyFlags & 0x1dL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                if (vm != null) {
                    // read vm.title
                    vmTitle = vm.getTitle();
                }
                // Registers the title LiveData in slot 0, so its later changes return through
                // onFieldChange case 0 as bit 0x1.
                updateLiveDataRegistration(0, vmTitle);

                // read vm.title.getValue()
                vmTitleGetValue = ((vmTitle != null) ? vmTitle.getValue() : null);
            }
            // The auth command is not observed and is refreshed only for a new vm or a full
            // refresh.
            if ((dirtyFlags & 0x18L) != 0) {

                if (vm != null) {
                    // read vm.authClick
                    vmAuthClick = vm.getAuthClick();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (vm != null) {
                    // read vm.bindingIcon
                    vmBindingIcon = vm.getBindingIcon();
                }
                // Slot 2 ties bindingIcon to case 2 and bit 0x4; safeUnbox below turns a null
                // Integer into 0.
                updateLiveDataRegistration(2, vmBindingIcon);

                // read vm.bindingIcon.getValue()
                vmBindingIconGetValue = ((vmBindingIcon != null) ? vmBindingIcon.getValue() : null);

                // read android.databinding.ViewDataBinding.safeUnbox(vm.bindingIcon.getValue())
                androidDatabindingViewDataBindingSafeUnboxVmBindingIconGetValue = android.databinding.ViewDataBinding.safeUnbox(vmBindingIconGetValue);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            // The toolbar title is null when vm, the LiveData or its value is null.
            this.includeToolbar.setTitle(vmTitleGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The project's image adapter receives a null string and the unboxed icon value (0
            // when missing), with false as the last argument.
            com.branoro.appbase.binding.viewAdapter.image.ViewAdapter.setImageUri(this.mboundView1, (java.lang.String) null, androidDatabindingViewDataBindingSafeUnboxVmBindingIconGetValue, false);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The button's click command is replaced only under mask 0x18, that is for a new vm or
            // a full refresh.
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView2, vmAuthClick, false);
        }
        // The included toolbar's pending bindings run at the end of each pass, after its title has
        // been set.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.title
        flag 1 (0x2L): includeToolbar
        flag 2 (0x4L): vm.bindingIcon
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
