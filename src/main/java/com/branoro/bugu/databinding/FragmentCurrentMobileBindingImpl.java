/*
 * Binds the current-mobile fragment layout to its CurrentMobileVM. A text view shows a label
 * resource followed by the vm's mobile LiveData value, a button forwards clicks to the vm's modify
 * command, and an included toolbar gets a fixed title. Setters and observer callbacks only OR bits
 * into mDirtyFlags under the instance lock and then request a rebind. executeBindings later takes
 * and clears those bits and updates only the views whose inputs changed. Bit 0x1 marks a mobile
 * value change, 0x2 a toolbar change, 0x4 a new vm and 0x8 a full invalidation.
 */
package com.branoro.bugu.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.bugu.R;

public class FragmentCurrentMobileBindingImpl extends FragmentCurrentMobileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four binding slots: slots 0 to 2 are this layout's own views, and slot 3 holds the
        // binding of the toolbar layout included inside the root view at index 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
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
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;

    public FragmentCurrentMobileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Two observed local fields, matching the cases in onFieldChange: field 0 is the vm's mobile
     * LiveData and field 1 is the toolbar binding.
     */
    private FragmentCurrentMobileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (com.branoro.bugu.databinding.ToolbarBinding) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is cleared once mapBindings has located it; setRootTag then ties this
        // binding to the root view, and invalidateAll schedules the first full bind.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR, because 0x8 alone already selects every
                // branch of executeBindings; the toolbar is invalidated separately since it tracks
                // its own flags.
                mDirtyFlags = 0x8L;
        }
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending when either this binding or the included toolbar has unapplied
            // changes.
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
        // Only id 15 is accepted, the same id that setVm passes to notifyPropertyChanged; any
        // other id returns false and leaves state unchanged.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.mine.personalInfo.mobile.currentMobile.CurrentMobileVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.mine.personalInfo.mobile.currentMobile.CurrentMobileVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 makes the next pass reread both vm.mobile and vm.modifyClick. Example: setVm
            // gives flags 0x4; both 0x4 & 0xd and 0x4 & 0xc are nonzero, so the text and the click
            // command are rebound, but the toolbar title (0x8) is not.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed on so that the toolbar's own LiveData observers follow the same
        // lifecycle.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmMobile((MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeIncludeToolbar((com.branoro.bugu.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMobile(MutableLiveData<java.lang.String> VmMobile, int fieldId) {
        // Only field id 0 marks the mobile value dirty; any other id is ignored and reported as no
        // change.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.branoro.bugu.databinding.ToolbarBinding IncludeToolbar, int fieldId) {
        // A toolbar change only sets 0x2, which no branch below tests; the toolbar rebinds itself
        // through executeBindingsOn at the end.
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
            // The flags are taken and cleared under the lock, so changes that arrive while views
            // are updating set fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmMobileGetValue = null;
        com.branoro.bugu.ui.mine.personalInfo.mobile.currentMobile.CurrentMobileVM vm = mVm;
        MutableLiveData<java.lang.String> vmMobile = null;
        java.lang.String mboundView1AndroidStringCurrentMobileColonVmMobile = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmModifyClick = null;

        // Mask 0xd covers a mobile value change, a new vm or a full invalidation.
        if ((dirtyFlags & 0xdL) != 0) {


                if (vm != null) {
                    // read vm.mobile
                    vmMobile = vm.getMobile();
                }
                // Moves the field-0 observer to the current LiveData, or drops it when the vm or
                // its mobile is null, so later value changes reach onChangeVmMobile.
                updateLiveDataRegistration(0, vmMobile);


                // When the vm or its value is absent, Java string concatenation appends the text
                // "null" after the label.
                if (vmMobile != null) {
                    // read vm.mobile.getValue()
                    vmMobileGetValue = vmMobile.getValue();
                }


                // read @string/current_mobile_colon + vm.mobile.getValue()
                mboundView1AndroidStringCurrentMobileColonVmMobile = mboundView1.getResources().getString(R.string.current_mobile_colon) + vmMobileGetValue;
            // The click command depends only on the vm object, so it is reread only for a new vm
            // or a full invalidation (mask 0xc), not for a mobile value change.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (vm != null) {
                        // read vm.modifyClick
                        vmModifyClick = vm.getModifyClick();
                    }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The toolbar title is constant, so only a full invalidation (0x8) sets it.
            includeToolbar.setTitle(getRoot().getResources().getString(R.string.bind_mobile));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, mboundView1AndroidStringCurrentMobileColonVmMobile);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // vmModifyClick is null when no vm has been set.
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView2, vmModifyClick, false);
        }
        // The included toolbar's pending bindings run on every pass, whatever bits were set here.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
