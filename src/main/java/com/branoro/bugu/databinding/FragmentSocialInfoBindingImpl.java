/*
 * Binds a fragment layout to a SocialInfoVM. The layout holds a root LinearLayout, two Switch
 * widgets and an included toolbar binding. Setting the view model, or a change in either of its
 * two LiveData booleans, sets bits in mDirtyFlags. executeBindings takes and clears those bits
 * under the lock, re-reads only the values whose bits are set and pushes them to the switches
 * through setSwitchState. The toolbar title comes from a string resource and is set only on the
 * full-invalidate bit. The included toolbar binding is invalidated, given the lifecycle owner and
 * executed together with this binding.
 */
package com.branoro.bugu.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.bugu.R;

public class FragmentSocialInfoBindingImpl extends FragmentSocialInfoBinding{

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 4 to match the four binding slots passed to mapBindings; the root view (index 0)
        // includes the toolbar layout into slot 3.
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
    private final android.widget.Switch mboundView1;
    @NonNull
    private final android.widget.Switch mboundView2;

    public FragmentSocialInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-entry array that the private constructor reads as 0 root
        // LinearLayout, 1 and 2 the switches, 3 the toolbar binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSocialInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the local field count: slot 0 is the toolbar, 1 is isBindWechat and 2 is isBindQQ,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.branoro.bugu.databinding.ToolbarBinding) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Switch) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Switch) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings run with the full-invalidate bit, replacing the all-ones
        // initial value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x10 is needed, because each mask tested in executeBindings (0x1e,
                // 0x1a, 0x1c, 0x10) contains it, so this one bit reruns every branch.
                mDirtyFlags = 0x10L;
        }
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked before the toolbar's, so either binding having work makes this
            // true.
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
            // 15 is the id this binding uses for vm, the same id passed to notifyPropertyChanged
            // in setVm; any other id returns false to show it was not consumed.
            if (15 == variableId) {
                setVm((com.branoro.bugu.ui.mine.personalInfo.social.socialInfo.SocialInfoVM) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.mine.personalInfo.social.socialInfo.SocialInfoVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 is in 0x1a and 0x1c, so a new vm re-reads both switch values and
            // re-registers both LiveData objects, but does not reload the toolbar title.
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
        // localFieldId is the slot number given when the field was registered; unknown slots
        // report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeToolbar((com.branoro.bugu.databinding.ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeVmIsBindWechat((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmIsBindQQ((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.branoro.bugu.databinding.ToolbarBinding IncludeToolbar, int fieldId) {
        // Only fieldId 0 marks the binding dirty. Bit 0x1 is in none of the masks tested in
        // executeBindings, so it only makes hasPendingBindings report true.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsBindWechat(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> VmIsBindWechat, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Example: dirty = 0x2 passes 0x1e and 0x1a but fails 0x1c and 0x10, so only
                    // the WeChat switch is updated.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsBindQQ(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> VmIsBindQQ, int fieldId) {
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
            // Copying and clearing under the lock means a change that arrives while binding sets
            // fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String R2StringBindSocialAccount = null;
        com.branoro.bugu.ui.mine.personalInfo.social.socialInfo.SocialInfoVM vm = mVm;
        boolean isBindQQ = false;
        java.lang.Boolean vmIsBindQQGetValue = null;
        java.lang.Boolean vmIsBindWechatGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> vmIsBindWechat = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Boolean> vmWechatStatusChange = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> vmIsBindQQ = null;
        boolean isBindWechat = false;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Boolean> vmQQStatusChange = null;
        android.content.res.Resources root2Resources = null;

        // 0x1e covers bits 1 to 4; a pass with only the toolbar bit skips all view-model reads.
        if ((dirtyFlags & 0x1eL) != 0) {

            if ((dirtyFlags & 0x1aL) != 0) {

                if (vm != null) {
                    // read vm.isBindWechat
                    vmIsBindWechat = vm.isBindWechat();
                    // read vm.wechatStatusChange
                    vmWechatStatusChange = vm.getWechatStatusChange();
                }
                // Registers slot 1 on every pass that reads it, so the LiveData of the current vm
                // is the one observed after vm is replaced.
                updateLiveDataRegistration(1, vmIsBindWechat);

                if (vmIsBindWechat != null) {
                    // read vm.isBindWechat.getValue()
                    vmIsBindWechatGetValue = vmIsBindWechat.getValue();
                }

                // read android.databinding.ViewDataBinding.safeUnbox(vm.isBindWechat.getValue())
                isBindWechat = android.databinding.ViewDataBinding.safeUnbox(vmIsBindWechatGetValue);
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (vm != null) {
                    // read vm.isBindQQ
                    vmIsBindQQ = vm.isBindQQ();
                    // read vm.qqStatusChange
                    vmQQStatusChange = vm.getQqStatusChange();
                }
                updateLiveDataRegistration(2, vmIsBindQQ);

                if (vmIsBindQQ != null) {
                    // read vm.isBindQQ.getValue()
                    vmIsBindQQGetValue = vmIsBindQQ.getValue();
                }

                // read android.databinding.ViewDataBinding.safeUnbox(vm.isBindQQ.getValue())
                isBindQQ = android.databinding.ViewDataBinding.safeUnbox(vmIsBindQQGetValue);
            }
        }
        // Bit 0x10 is set only by invalidateAll, so the resource string is looked up once per full
        // invalidate, not on every change.
        if ((dirtyFlags & 0x10L) != 0) {

                // read getRoot().getResources()
                root2Resources = getRoot().getResources();
                // read root2.getResources().getString(R.string.bind_social_account)
                R2StringBindSocialAccount = root2Resources.getString(R.string.bind_social_account);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            this.includeToolbar.setTitle(R2StringBindSocialAccount);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // When vm is null the switch gets false and a null command.
            com.branoro.appbase.binding.viewAdapter.mswitch.ViewAdapter.setSwitchState(this.mboundView1, isBindWechat, vmWechatStatusChange);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            com.branoro.appbase.binding.viewAdapter.mswitch.ViewAdapter.setSwitchState(this.mboundView2, isBindQQ, vmQQStatusChange);
        }
        // Runs after the title is set above, so the toolbar applies it in the same pass.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeToolbar
        flag 1 (0x2L): vm.isBindWechat
        flag 2 (0x4L): vm.isBindQQ
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
