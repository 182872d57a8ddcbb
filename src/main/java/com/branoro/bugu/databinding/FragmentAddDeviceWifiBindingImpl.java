/*
 * Connects a wifi-setup screen to an AddDeviceWifiVM. The view model's LiveData for password,
 * password visibility, frequency band, connection state and wifi name drive the views' text,
 * visibility, input type, images and the next button's look. Password edits flow back into vm.pwd.
 * All coordination runs through the mDirtyFlags bitmask: setVm, invalidateAll and LiveData
 * callbacks arriving via onFieldChange set bits, requestRebind schedules a pass, and
 * executeBindings takes and clears the mask, then recomputes and applies only the outputs whose
 * bit masks match. The included toolbar binding is invalidated, given the lifecycle owner and
 * executed together with this one.
 */
package com.branoro.bugu.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.appbase.binding.viewAdapter.view.ViewAdapter;
import com.branoro.baselib.binding.command.BindingCommand;
import com.branoro.bugu.R;
import com.branoro.bugu.ui.addDevice.wifi.AddDeviceWifiVM;

public class FragmentAddDeviceWifiBindingImpl extends FragmentAddDeviceWifiBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the 11 slots of the bindings array; slot 0, the root layout, holds the toolbar
        // include, whose binding lands in slot 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {10},
            new int[] {com.branoro.bugu.R.layout.toolbar});
        // With no id-only views to collect, mapBindings fills every slot except the include from
        // the views' binding tags, which the constructor then clears.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.EditText mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    // listeners
    private android.databinding.InverseBindingListener textAttrChanged = new android.databinding.InverseBindingListener() {
        // Reads the EditText's current text and stores it in vm.pwd; if either the view model or
        // its pwd LiveData is null, the edit is dropped without an exception.
        @Override
        public void onChange() {
            // Inverse of vm.pwd.getValue()
            //         is vm.pwd.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // vm.pwd != null
            boolean vmPwdJavaLangObjectNull = false;
            // vm.pwd
            android.arch.lifecycle.MutableLiveData<java.lang.String> vmPwd = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            AddDeviceWifiVM vm = mVm;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmPwd = vm.getPwd();

                vmPwdJavaLangObjectNull = (vmPwd) != (null);
                if (vmPwdJavaLangObjectNull) {




                    // The resulting LiveData notification sets bit 0x2, so the next pass writes
                    // the value back into the same EditText.
                    vmPwd.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentAddDeviceWifiBindingImpl(
            @Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull
            View root
            ) {
        // mapBindings walks the inflated tree from root and returns the 11 views and the include
        // binding indexed by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentAddDeviceWifiBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observed local fields, ids 0 to 5 as dispatched in onFieldChange;
        // slot 9 is the next button and slot 10 the toolbar binding.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[9]
            , (com.branoro.bugu.databinding.ToolbarBinding) bindings[10]
            );
        this.buttonNext.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        // Ties this binding to the root view so it can be looked up again from that view.
        setRootTag(root);
        // Forces the first pass to bind every view before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 7 is set here, yet every mask tested in executeBindings (0xfe, 0xc0,
                // 0xc2, 0xc4, 0xc8, 0xe0, 0xf0, 0x80) contains it, so the next pass recomputes
                // everything, including the one-time title and text watcher setup.
                mDirtyFlags = 0x80L;
        }
        // The toolbar keeps its own flags and needs its own full invalidation.
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work in either this binding or the toolbar counts, because executeBindings
            // also runs the toolbar's bindings.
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
        // 15 is the id this binding uses for vm, the same id setVm notifies; any other id is
        // reported as unknown by returning false, and a variable of the wrong type fails the cast.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.addDevice.wifi.AddDeviceWifiVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x40 lies in every per-value mask, so a new view model causes each LiveData to be
     * fetched again from it and registered again.
     */
    public void setVm(@Nullable com.branoro.bugu.ui.addDevice.wifi.AddDeviceWifiVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // LiveData in the toolbar's bindings is observed only once it has a lifecycle owner too.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids are the ones passed to updateLiveDataRegistration (1 to 5), plus 0 for the
        // contained toolbar; each maps to one dirty bit, and true tells the base class to schedule
        // a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeToolbar((com.branoro.bugu.databinding.ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeVmPwd((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmWifiFrequencyBand((android.arch.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeVmShowPwd((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmWifiName((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmHasConnectWifi((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.branoro.bugu.databinding.ToolbarBinding includeToolbar, int fieldId) {
        // Bit 0x1 is outside every mask tested in executeBindings, so a toolbar change only leads
        // to a pass that ends by executing the toolbar's bindings.
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPwd(android.arch.lifecycle.MutableLiveData<java.lang.String> Vm, int fieldId) {
        // Only whole-value (_all) notifications mark dirty; bit 0x2 refreshes the password text
        // and the clear icon's visibility.
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmWifiFrequencyBand(android.arch.lifecycle.MutableLiveData<java.lang.Integer> Vm, int fieldId) {
        // Bit 0x4 refreshes the visibility of the two band labels.
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowPwd(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> Vm, int fieldId) {
        // Bit 0x8 refreshes the password field's input type and the eye icon.
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmWifiName(android.arch.lifecycle.MutableLiveData<java.lang.String> Vm, int fieldId) {
        // Bit 0x10 matches 0xf0 but not 0xe0, so the name text is recomputed while the button
        // styling is left alone.
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHasConnectWifi(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> Vm, int fieldId) {
        // Bit 0x20 matches both 0xf0 and 0xe0, so the button styling, the action text and the name
        // text are all recomputed.
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is taken and cleared under the lock, so changes that arrive during this pass
        // set fresh bits and lead to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        String vmPwdGetValue = null;
        AddDeviceWifiVM vm = mVm;
        String vmWifiNameGetValue = null;
        Boolean vmShowPwdGetValue = null;
        BindingCommand<Object> vmShowPwdClick = null;
        MutableLiveData<String> vmPwd = null;
        BindingCommand<Object> vmWifiClick = null;
        Boolean vmHasConnectWifiGetValue = null;
        int vmPwdVisibility = 0;
        Drawable buttonNextBackground = null;
        MutableLiveData<Integer> vmWifiFrequencyBand = null;
        MutableLiveData<Boolean> vmShowPwd = null;
        BindingCommand<Object> vmNextClick = null;
        int vmWifiFrequencyBandVisibility = 0;
        boolean vmHasConnectWifiValue = false;
        MutableLiveData<String> vmWifiName = null;
        int buttonNextTextColor = 0;
        MutableLiveData<Boolean> vmHasConnectWifi = null;
        String wifiNameText = null;
        int vmPwdLength = 0;
        BindingCommand<Object> vmInputClearClick = null;
        int showPwdImageRes = 0;
        Integer vmWifiFrequencyBandGetValue = null;
        int showPwdInputType = 0;
        String connectActionText = null;

        // 0xfe covers bits 1 to 7, which is everything except the toolbar bit.
        if ((dirtyFlags & 0xfeL) != 0) {
            // The click commands depend only on vm itself; with a null vm they stay null and are
            // passed on as null.
            if ((dirtyFlags & 0xc0L) != 0 && vm != null) {
                vmShowPwdClick = vm.getShowPwdClick();
                vmWifiClick = vm.getWifiClick();
                vmNextClick = vm.getNextClick();
                vmInputClearClick = vm.getInputClearClick();
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                if (vm != null) {
                    vmPwd = vm.getPwd();
                }
                // Points local id 1 at the current LiveData, so its later changes come back
                // through onChangeVmPwd.
                updateLiveDataRegistration(1, vmPwd);
                if (vmPwd != null) {
                    vmPwdGetValue = vmPwd.getValue();
                }
                if (vmPwdGetValue != null) {
                    vmPwdLength = vmPwdGetValue.length();
                }
                // Example: "abc" has length 3, so the clear icon is VISIBLE; a null or empty
                // password leaves length 0, so it is GONE.
                boolean vmPwdNotEmpty = vmPwdLength > 0;
                if ((dirtyFlags & 0xc2L) != 0) {
                    if (vmPwdNotEmpty) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                vmPwdVisibility = vmPwdNotEmpty ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                if (vm != null) {
                    vmWifiFrequencyBand = vm.getWifiFrequencyBand();
                }
                updateLiveDataRegistration(2, vmWifiFrequencyBand);
                if (vmWifiFrequencyBand != null) {
                    vmWifiFrequencyBandGetValue = vmWifiFrequencyBand.getValue();
                }
                // safeUnbox turns a null band into 0, so the labels show only for a value of
                // exactly 1; for example, 2 or null gives GONE.
                boolean vmWifiFrequencyBandIsOne = ViewDataBinding.safeUnbox(vmWifiFrequencyBandGetValue) == 1;
                if ((dirtyFlags & 0xc4L) != 0) {
                    if (vmWifiFrequencyBandIsOne) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                vmWifiFrequencyBandVisibility = vmWifiFrequencyBandIsOne ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                if (vm != null) {
                    vmShowPwd = vm.getShowPwd();
                }
                updateLiveDataRegistration(3, vmShowPwd);
                if (vmShowPwd != null) {
                    vmShowPwdGetValue = vmShowPwd.getValue();
                }
                // A null showPwd unboxes to false, which selects the masked input type 129 and the
                // input_cansee icon.
                boolean vmShowPwdValue = ViewDataBinding.safeUnbox(vmShowPwdGetValue);
                if ((dirtyFlags & 0xc8L) != 0) {
                    if (vmShowPwdValue) {
                        dirtyFlags = dirtyFlags | 0x80000L | 0x800000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x40000L | 0x400000L;
                    }
                }
                showPwdImageRes = vmShowPwdValue ? R.mipmap.input_cantsee : R.mipmap.input_cansee;
                // 145 and 129 are the InputType sums of text with visible password and text with
                // hidden password, so the toggle only changes masking.
                showPwdInputType = vmShowPwdValue ? 145 : 129;
            }
            // hasConnectWifi is read again even when only the wifi name changed, because the name
            // text below depends on both values.
            if ((dirtyFlags & 0xf0L) != 0) {
                if (vm != null) {
                    vmHasConnectWifi = vm.getHasConnectWifi();
                }
                updateLiveDataRegistration(5, vmHasConnectWifi);
                if (vmHasConnectWifi != null) {
                    vmHasConnectWifiGetValue = vmHasConnectWifi.getValue();
                }
                vmHasConnectWifiValue = ViewDataBinding.safeUnbox(vmHasConnectWifiGetValue);
                // 0xe0 leaves out the wifi-name bit, so the button styling and action text are
                // recomputed only for connection-state, vm or full updates.
                if ((dirtyFlags & 0xe0L) != 0) {
                    if (vmHasConnectWifiValue) {
                        dirtyFlags = dirtyFlags | 0x800L | 0x8000L | 0x200000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x400L | 0x4000L | 0x100000L;
                    }
                }
                if ((dirtyFlags & 0xf0L) != 0) {
                    // Bit 0x20000 is set only while connected and gates the wifi-name fetch below;
                    // when not connected, the name is neither read nor registered.
                    if (vmHasConnectWifiValue) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                if ((dirtyFlags & 0xe0L) != 0) {
                    buttonNextBackground = vmHasConnectWifiValue
                            ? getDrawableFromResource(this.buttonNext, R.drawable.btn_semicircle_primary)
                            : getDrawableFromResource(this.buttonNext, R.drawable.border_semicircle_grey);
                    buttonNextTextColor = getColorFromResource(this.buttonNext,
                            vmHasConnectWifiValue ? android.R.color.white : R.color.colorTextL);
                    // Two fixed labels, one for the connected state and one for the disconnected
                    // state.
                    connectActionText = vmHasConnectWifiValue ? "\u66f4\u6362\u7f51\u7edc" : "\u53bb\u8fde\u63a5";
                }
            }
        }
        // the wifi name is only observed while a wifi is connected
        if ((dirtyFlags & 0x20000L) != 0) {
            if (vm != null) {
                vmWifiName = vm.getWifiName();
            }
            // Routes changes of this LiveData to onChangeVmWifiName under local id 4.
            updateLiveDataRegistration(4, vmWifiName);
            if (vmWifiName != null) {
                vmWifiNameGetValue = vmWifiName.getValue();
            }
        }
        if ((dirtyFlags & 0xf0L) != 0) {
            // When connected, the name value is shown as is, even if it is null; otherwise a fixed
            // prompt is shown. For example, connected with a null name gives null text.
            wifiNameText = vmHasConnectWifiValue ? vmWifiNameGetValue : "\u8bf7\u8fde\u63a5\u5bb6\u5eadWiFi";
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // The background, text color and action label are applied together, since all three
            // come from the same connection state.
            ViewBindingAdapter.setBackground(this.buttonNext, buttonNextBackground);
            this.buttonNext.setTextColor(buttonNextTextColor);
            TextViewBindingAdapter.setText(this.mboundView3, connectActionText);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // Click commands are attached again whenever vm changes, so the handlers always belong
            // to the current view model.
            ViewAdapter.onClickCommand(this.buttonNext, vmNextClick, false);
            ViewAdapter.onClickCommand(this.mboundView1, vmWifiClick, false);
            ViewAdapter.onClickCommand(this.mboundView5, vmInputClearClick, false);
            ViewAdapter.onClickCommand(this.mboundView6, vmShowPwdClick, false);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Runs only on full invalidation, so the title is set and the text watcher that feeds
            // textAttrChanged is attached just once per invalidateAll.
            includeToolbar.setTitle(getRoot().getResources().getString(R.string.choose_home_wifi));
            TextViewBindingAdapter.setTextWatcher(this.mboundView4, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textAttrChanged);
        }
        if ((dirtyFlags & 0xf0L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, wifiNameText);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // Input type 145 or 129 is applied only when the build SDK level reported by the base
            // class is at least 3.
            if (getBuildSdkInt() >= 3) {
                this.mboundView4.setInputType(showPwdInputType);
            }
            // Passes no URI, only the chosen mipmap id, to the shared image adapter.
            com.branoro.appbase.binding.viewAdapter.image.ViewAdapter.setImageUri(this.mboundView6, (String) null, showPwdImageRes, false);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // The text and the clear icon's visibility both come from the same pwd value read
            // above.
            TextViewBindingAdapter.setText(this.mboundView4, vmPwdGetValue);
            this.mboundView5.setVisibility(vmPwdVisibility);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // Both band labels share one visibility value.
            this.mboundView7.setVisibility(vmWifiFrequencyBandVisibility);
            this.mboundView8.setVisibility(vmWifiFrequencyBandVisibility);
        }
        // Runs the toolbar's pending bindings after this binding's, which picks up the title set
        // above.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeToolbar
        flag 1 (0x2L): vm.pwd
        flag 2 (0x4L): vm.wifiFrequencyBand
        flag 3 (0x8L): vm.showPwd
        flag 4 (0x10L): vm.wifiName
        flag 5 (0x20L): vm.hasConnectWifi
        flag 6 (0x40L): vm
        flag 7 (0x80L): null
    flag mapping end*/
}
