/*
 * Binds the fragment_pwd_ready layout: it sets the included toolbar's title from a string resource
 * and wires a button to vm.authClick. It forwards invalidation, pending checks, lifecycle owner
 * and execution to the toolbar binding, so both bind as one unit. Dirty bits are 0x1 toolbar, 0x2
 * vm and 0x4 full invalidation; executeBindings takes and clears them under the lock, then updates
 * only what they cover.
 */
package com.branoro.bugu.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.branoro.appbase.binding.viewAdapter.view.ViewAdapter;
import com.branoro.baselib.binding.command.BindingCommand;
import com.branoro.bugu.R;
import com.branoro.bugu.ui.mine.personalInfo.password.pwdReady.PwdReadyVM;

public class FragmentPwdReadyBindingImpl extends FragmentPwdReadyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three view slots; the include sits in the root view (slot 0), is tagged "toolbar", takes
        // slot 2 and uses R.layout.toolbar.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {2},
            new int[] {R.layout.toolbar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final Button mboundView1;
    private long mDirtyFlags = -1L;

    public FragmentPwdReadyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentPwdReadyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, id 0, which is the toolbar binding handled in onFieldChange.
        super(bindingComponent, root, 1
            , (ToolbarBinding) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (Button) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full invalidation also invalidates the toolbar, so both rebind from scratch
                // together.
                mDirtyFlags = 0x4L;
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
        // Pending work in the toolbar counts as pending here, since its bindings run inside this
        // binding's executeBindings.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the vm variable id; any other id returns false.
        if (15 == variableId) {
            setVm((PwdReadyVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable PwdReadyVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x2 is included in the 0x6 mask, so a new view model rebinds the auth button's click
            // command.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same lifecycle owner so any LiveData it observes follows the
        // fragment's lifecycle.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeToolbar((ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(ToolbarBinding IncludeToolbar, int fieldId) {
        // Only _all changes mark the toolbar bit; returning true asks the base class to schedule a
        // rebind.
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PwdReadyVM vm = mVm;
        BindingCommand<Object> vmAuthClick = null;

        // 0x6 means vm changed or full invalidation; a null vm leaves the command null, which
        // clears the button's click handler.
        if ((dirtyFlags & 0x6L) != 0 && vm != null) {
            // read vm.authClick
            vmAuthClick = vm.getAuthClick();
        }
        // The title comes from a fixed resource, so it is set only on full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {
            // read @string/modify_password
            includeToolbar.setTitle(getRoot().getResources().getString(R.string.modify_password));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ViewAdapter.onClickCommand(this.mboundView1, vmAuthClick, false);
        }
        // Runs the toolbar's own pending bindings after this binding's, including the title set
        // above.
        executeBindingsOn(includeToolbar);
    }
}
