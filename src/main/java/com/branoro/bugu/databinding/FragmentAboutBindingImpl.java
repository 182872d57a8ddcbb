/*
 * Implements the about binding. It maps the root LinearLayout, the logo image and four text views,
 * and feeds them from AboutVM. Four dirty bits record what changed: the toolbar, the
 * currentVersion live data, vm, and a full refresh. setVm, invalidateAll and onFieldChange set
 * these bits and request a rebind. executeBindings takes a snapshot of the bits under the lock and
 * reads only what they call for. It then writes the version text, the four click commands and, on
 * a full refresh, the toolbar title, and last runs the toolbar's own pending bindings.
 */
package com.branoro.bugu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branoro.bugu.R;

/**
 * Dirty bits: 0x1 is the toolbar, 0x2 is vm.currentVersion, 0x4 is vm, 0x8 is a full refresh.
 */
public class FragmentAboutBindingImpl extends FragmentAboutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven view slots in all. The toolbar include inside the root (index 0) takes slot 6 and
        // uses layout R.layout.toolbar.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
            new String[] {"toolbar"},
            new int[] {6},
            new int[] {R.layout.toolbar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public FragmentAboutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 slots are the root at 0, the five bound views at 1 to 5, and the toolbar at 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentAboutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: id 0 is the toolbar binding and id 1 is the vm.currentVersion
        // live data.
        super(bindingComponent, root, 2
            , (com.branoro.bugu.databinding.ToolbarBinding) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The toolbar is invalidated too, so its bindings run again along with this one's.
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
        // Pending work in the included toolbar counts as pending work here.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.branoro.bugu.BR.vm == variableId) {
            setVm((com.branoro.bugu.ui.mine.setting.about.AboutVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.mine.setting.about.AboutVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 later triggers both the version read and the click-command reads.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.branoro.bugu.BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner on, so live-data observation in the included binding follows the
        // same lifecycle.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the ids given at registration. Any other id returns false and marks
        // nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeToolbar((com.branoro.bugu.databinding.ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeVmCurrentVersion((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.branoro.bugu.databinding.ToolbarBinding IncludeToolbar, int fieldId) {
        // Only a whole-object change (BR._all) sets a bit. A change to a single property returns
        // false and triggers no rebind.
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCurrentVersion(android.arch.lifecycle.MutableLiveData<java.lang.String> VmCurrentVersion, int fieldId) {
        // A live-data change arrives as BR._all and sets 0x2, so the next pass reads the value
        // again.
        if (fieldId == com.branoro.bugu.BR._all) {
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
            // Copying and then zeroing under the lock means a change made during the pass sets
            // fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.bugu.ui.mine.setting.about.AboutVM vm = mVm;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmCurrentVersion = null;
        java.lang.String vmCurrentVersionGetValue = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmLogoClick = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmCheckUpdateClick = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmServiceClick = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmPrivacyClick = null;

        // 0xe is 0x2, 0x4 and 0x8 together. For example, a new value in currentVersion sets only
        // 0x2. Since 0x2 & 0xe is nonzero, the text is read again. Since 0x2 & 0xc is zero, the
        // click commands are left alone.
        if ((dirtyFlags & 0xeL) != 0) {

                if (vm != null) {
                    // read vm.currentVersion
                    vmCurrentVersion = vm.getCurrentVersion();
                }
                // Moves the observation to the current live data, or drops it when vm is null, so
                // an old instance no longer triggers rebinds.
                updateLiveDataRegistration(1, vmCurrentVersion);

                // When vm or its live data is null, the text is set to null.
                if (vmCurrentVersion != null) {
                    // read vm.currentVersion.getValue()
                    vmCurrentVersionGetValue = vmCurrentVersion.getValue();
                }
            // 0xc is 0x4 and 0x8: the commands depend only on vm itself, not on the version value.
            if ((dirtyFlags & 0xcL) != 0) {
                    if (vm != null) {
                        // read vm.logoClick
                        vmLogoClick = vm.getLogoClick();
                        // read vm.checkUpdateClick
                        vmCheckUpdateClick = vm.getCheckUpdateClick();
                        // read vm.serviceClick
                        vmServiceClick = vm.getServiceClick();
                        // read vm.privacyClick
                        vmPrivacyClick = vm.getPrivacyClick();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // With a null vm, each of the four views gets a null command.
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView1, vmLogoClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView3, vmCheckUpdateClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView4, vmServiceClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView5, vmPrivacyClick, false);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmCurrentVersionGetValue);
        }
        // The title is a fixed string, so it is set only on a full refresh (0x8). The
        // constructor's invalidateAll makes sure this happens on the first pass.
        if ((dirtyFlags & 0x8L) != 0) {
            this.includeToolbar.setTitle("关于");
        }
        // Runs the toolbar's pending bindings after its title is set, within this same pass.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeToolbar
        flag 1 (0x2L): vm.currentVersion
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
