/*
 * Fills the connect-wifi screen from a ConnectWifiVM. Two text views show the view model's ssid
 * and password, the button and help text run its change and help commands on click, and an
 * included toolbar gets a fixed title. setVm sets bit 0x2, a change reported by the toolbar
 * binding sets bit 0x1, and invalidateAll sets bit 0x4. executeBindings takes and clears these
 * bits under the object lock, updates this layout's views, then runs the toolbar binding's own
 * pending work. Invalidation, pending checks and the lifecycle owner are all passed on to the
 * toolbar binding.
 */
package com.branoro.bugu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.bugu.R;

public class FragmentConnectWifiBindingImpl extends FragmentConnectWifiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots cover the five views plus the toolbar include. The include sits inside the
        // root at index 0, and its binding is placed at index 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {5},
            new int[] { com.branoro.bugu.R.layout.toolbar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentConnectWifiBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings are ordered as: 0 root LinearLayout, 1 ssid text, 2 password text, 3
        // change-wifi button, 4 help text, 5 toolbar binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentConnectWifiBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.branoro.bugu.databinding.ToolbarBinding) bindings[5]
            );
        this.btChangeWifi.setTag(null);
        this.help.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The toolbar binding keeps its own flags, so it must be invalidated as well, or it would
        // skip its next pass.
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
        // Work that is waiting only in the toolbar binding still counts as pending for this
        // screen.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.addDevice.wifi.ConnectWifiVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.addDevice.wifi.ConnectWifiVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed on so that the included toolbar binding uses the same lifecycle
        // owner as this binding.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the toolbar binding. Property id 0 from it sets bit 0x1, which
                // no view step here checks, but the pass still ends by running executeBindingsOn
                // for the toolbar.
                return onChangeIncludeToolbar((com.branoro.bugu.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.branoro.bugu.databinding.ToolbarBinding IncludeToolbar, int fieldId) {
        if (fieldId == 0) {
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
        java.lang.String vmSsid = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmChangeClick = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmHelpClick = null;
        java.lang.String vmPassword = null;
        com.branoro.bugu.ui.addDevice.wifi.ConnectWifiVM vm = mVm;

        // 0x6 covers vm (0x2) and full invalidation (0x4). When vm is null every value stays null,
        // so both click commands are bound as null and both texts are set to null.
        if ((dirtyFlags & 0x6L) != 0) {



                if (vm != null) {
                    // read vm.ssid
                    vmSsid = vm.getSsid();
                    // read vm.changeClick
                    vmChangeClick = vm.getChangeClick();
                    // read vm.helpClick
                    vmHelpClick = vm.getHelpClick();
                    // read vm.password
                    vmPassword = vm.getPassword();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.btChangeWifi, vmChangeClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.help, vmHelpClick, false);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmSsid);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmPassword);
        }
        // The title comes from a constant string resource, so it is pushed only on full
        // invalidation. For example, flags 0x2 from setVm give 0x2 & 0x4 = 0, and the title step
        // is skipped.
        if ((dirtyFlags & 0x4L) != 0) {

            this.includeToolbar.setTitle(getRoot().getResources().getString(R.string.connect_target_wifi));
        }
        // This runs last so that the title set above is applied in the same pass as this layout's
        // own views.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeToolbar
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
