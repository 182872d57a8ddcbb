/*
 * Binds the login layout to a LoginVM. The constructor maps the root LinearLayout, the register
 * TextView and the pager into fields, and mDirtyFlags tracks what needs refreshing. setVm sets bit
 * 0x1 and invalidateAll sets bit 0x2. executeBindings reads the vm's registerClick command
 * whenever either bit is set and attaches it to the register text. Nothing is observed, so only a
 * new vm or a full refresh triggers a pass.
 */
package com.branoro.bugu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branoro.bugu.R;

/**
 * Dirty bits: 0x1 is vm, 0x2 is a full refresh.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the pager is looked up by id. The register text in slot 1 is found by its binding
        // tag because it carries an expression.
        sViewsWithIds.put(R.id.vp, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLoginBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The three slots are the root at 0, the register text at 1 and the pager at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.support.v4.view.ViewPager) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clearing these tags removes the markers mapBindings matched the views by, which leaves
        // each view's tag free for other uses.
        this.tvRegister.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (com.branoro.bugu.BR.vm == variableId) {
            setVm((com.branoro.bugu.ui.login.LoginVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.login.LoginVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.branoro.bugu.BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This stays null when no vm is set, so the register text is then bound to a null command.
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmRegisterClick = null;
        com.branoro.bugu.ui.login.LoginVM vm = mVm;

        // 0x3 covers both bits, so any pending work re-reads the command. For example, setVm alone
        // leaves flags at 0x1, and 0x1 & 0x3 is 1, so the command is read.
        if ((dirtyFlags & 0x3L) != 0) {
                if (vm != null) {
                    // read vm.registerClick
                    vmRegisterClick = vm.getRegisterClick();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Rebinding on each pass replaces the register text's click handling with the current
            // vm's command, so swapping the vm rewires the link.
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.tvRegister, vmRegisterClick, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
