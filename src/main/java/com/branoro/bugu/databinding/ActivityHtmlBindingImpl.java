/*
 * Shows an HtmlVM's title in an included toolbar binding, which sits above a progress bar and a
 * WebView that this class only exposes. Two observables are watched: the toolbar binding as local
 * field 0 and the vm's title LiveData as local field 1. Their changes set dirty bits through
 * onFieldChange, and executeBindings then reads the title's current value and passes it to the
 * toolbar with setTitle. Invalidation, the lifecycle owner and the pending-bindings check are all
 * passed on to the toolbar, so the two bindings refresh together.
 */
package com.branoro.bugu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branoro.bugu.R;

/**
 * The page title follows vm.title into the included toolbar.
 * Dirty bits: 0x1 is the toolbar, 0x2 is vm.title, 0x4 is vm, 0x8 is a full refresh.
 */
public class ActivityHtmlBindingImpl extends ActivityHtmlBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The toolbar include is declared under the root at index 0 and fills slot 1. The progress
        // bar and the WebView take slots 2 and 3, which gives the count of 4 passed to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressbar, 2);
        sViewsWithIds.put(R.id.web, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityHtmlBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityHtmlBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are declared: index 0 watches the toolbar binding and index 1 watches
        // the title LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.branoro.bugu.databinding.ToolbarBinding) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (android.webkit.WebView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The toolbar keeps its own dirty flags, so a full refresh here must reset it as well.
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
        // Pending work in the included toolbar counts as pending here, because this binding runs
        // it through executeBindingsOn.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.branoro.bugu.BR.vm == variableId) {
            setVm((com.branoro.bugu.ui.html.HtmlVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.html.HtmlVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.branoro.bugu.BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title LiveData is registered in executeBindings and is observed through this owner.
        // Passing the same owner to the toolbar lets its own observers work too.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeToolbar((com.branoro.bugu.databinding.ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeVmTitle((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.branoro.bugu.databinding.ToolbarBinding IncludeToolbar, int fieldId) {
        // Only a whole-object change (BR._all) marks the toolbar dirty. A change to one named
        // property returns false and triggers no rebind.
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTitle(android.arch.lifecycle.MutableLiveData<java.lang.String> VmTitle, int fieldId) {
        // A LiveData observer reports each new value as an _all change, so every title update sets
        // bit 0x2.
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
            // The flags are copied and zeroed under the lock, so a change that arrives during the
            // pass marks the binding dirty for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.branoro.bugu.ui.html.HtmlVM vm = mVm;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmTitle = null;
        java.lang.String vmTitleGetValue = null;

        // 0xe is the title, vm and full-refresh bits (0x2 | 0x4 | 0x8). A pass triggered only by
        // the toolbar bit 0x1 skips reading and setting the title.
        if ((dirtyFlags & 0xeL) != 0) {

                if (vm != null) {
                    // read vm.title
                    vmTitle = vm.getTitle();
                }
                // This call runs even when vmTitle is null, so replacing or clearing the vm drops
                // the observer on the old LiveData and watches the new one.
                updateLiveDataRegistration(1, vmTitle);

                if (vmTitle != null) {
                    // read vm.title.getValue()
                    vmTitleGetValue = vmTitle.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {
            this.includeToolbar.setTitle(vmTitleGetValue);
        }
        // Running the toolbar's pending bindings in the same pass makes the title set above show
        // at once, rather than on the toolbar's own next frame.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeToolbar
        flag 1 (0x2L): vm.title
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
