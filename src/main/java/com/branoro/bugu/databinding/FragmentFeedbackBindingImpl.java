/*
 * Keeps the feedback screen's views in step with a FeedbackVM: it pushes the view model's LiveData
 * values (message text, character count, mobile number, image URL), its item list and its click
 * commands into the views, and writes typed text back through two inverse listeners. Each observed
 * source sets its own bit in mDirtyFlags; setVm and invalidateAll set wider bits; requestRebind
 * then leads to executeBindings. executeBindings snapshots and clears the bits, recomputes only
 * the values whose mask matches, and updates only the affected views. The constructor calls
 * invalidateAll, so the first pass always runs every block, including the one-time setup guarded
 * by bit 0x80.
 */
package com.branoro.bugu.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.appbase.binding.viewAdapter.edittext.ViewAdapter;
import com.branoro.bugu.R;

public class FragmentFeedbackBindingImpl extends FragmentFeedbackBinding  {

    /**
     * Holds 13 binding slots; the toolbar layout is included as slot 11 under the root view in
     * slot 0, and the constructor reads it back from bindings[11] as a ToolbarBinding.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {11},
            new int[] {com.branoro.bugu.R.layout.toolbar});
        // Views without a binding expression but with an id get their own slot: tv_mobile is
        // mapped to slot 12, which the constructor passes to the superclass from bindings[12].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.branoro.bugu.R.id.tv_mobile, 12);
    }
    // views
    @NonNull
    private final android.widget.Button submitButton;
    @NonNull
    private final android.widget.TextView contentCountView;
    @NonNull
    private final cn.finalteam.rxgalleryfinal.ui.widget.SquareRelativeLayout firstPhotoLayout;
    @NonNull
    private final cn.finalteam.rxgalleryfinal.ui.widget.SquareImageView firstPhotoImage;
    @NonNull
    private final android.widget.ImageView firstDeleteView;
    @NonNull
    private final cn.finalteam.rxgalleryfinal.ui.widget.SquareRelativeLayout secondPhotoLayout;
    @NonNull
    private final cn.finalteam.rxgalleryfinal.ui.widget.SquareImageView secondPhotoImage;
    @NonNull
    private final android.widget.EditText mobileEdit;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener etContentandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when etContent's text changes, because the one-time setup block in executeBindings
        // hands this listener to setTextWatcher. It copies the current text into vm.content; if no
        // view model is set yet, or getContent() returns null, the typed text is not stored
        // anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.content.getValue()
            //         is viewModel.content.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etContent);
            // localize variables for thread safety
            // viewModel.content
            android.arch.lifecycle.MutableLiveData<java.lang.String> vmContent = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.branoro.bugu.ui.mine.feedback.FeedbackVM viewModel = mVm;
            // viewModel.content != null
            boolean viewModelVmContentJavaLangObjectNull = false;

            // mVm is copied into a local first, so a concurrent setVm cannot turn it null between
            // this check and the getContent() call.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                vmContent = viewModel.getContent();

                viewModelVmContentJavaLangObjectNull = (vmContent) != (null);
                if (viewModelVmContentJavaLangObjectNull) {

                    // Writing the LiveData notifies its observer, which reaches onChangeVmContent,
                    // sets bit 0x20 and schedules a rebind that writes the value back to etContent
                    // and recomputes the submit button background.
                    vmContent.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private android.databinding.InverseBindingListener mobileAndroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Same flow as the content listener, for mobileEdit and vm.mobile; attached in the
        // one-time setup block, and a change leads to bit 0x1 through onChangeVmMobile.
        @Override
        public void onChange() {
            // Inverse of viewModel.mobile.getValue()
            //         is viewModel.mobile.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mobileEdit);
            // localize variables for thread safety
            // viewModel.mobile != null
            boolean viewModelVmMobileJavaLangObjectNull = false;
            // viewModel.mobile
            android.arch.lifecycle.MutableLiveData<java.lang.String> vmMobile = null;
            // viewModel
            com.branoro.bugu.ui.mine.feedback.FeedbackVM viewModel = mVm;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                vmMobile = viewModel.getMobile();

                viewModelVmMobileJavaLangObjectNull = (vmMobile) != (null);
                if (viewModelVmMobileJavaLangObjectNull) {

                    // The value is stored exactly as typed; the 11-character length check only
                    // happens later, when executeBindings picks the submit button background.
                    vmMobile.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Bits 0x1 to 0x20 mark the six observed sources in the order of onFieldChange's local ids 0
     * to 5, 0x40 marks a new view model and 0x80 means rebind everything. Starting at -1 sets
     * every bit, so nothing counts as clean before the first pass.
     */
    private long mDirtyFlags = -1L;
    public FragmentFeedbackBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree once and fills the 13-slot array using
        // sIncludes and sViewsWithIds; the private constructor then picks views out by index, so
        // these indices must match the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentFeedbackBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable local field ids this binding registers, 0 to 5, the
        // same ids onFieldChange switches on.
        super(bindingComponent, root, 6
            , (android.widget.EditText) bindings[2]
            , (com.branoro.bugu.databinding.ToolbarBinding) bindings[11]
            , (com.branoro.bugu.widget.linearLayout.FitLinearLayout) bindings[0]
            , (android.support.v7.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[12]
            );
        // Clearing the tags the layout carried for binding lookup stops them being treated as app
        // tags once binding is done.
        this.etContent.setTag(null);
        this.submitButton = (android.widget.Button) bindings[10];
        this.submitButton.setTag(null);
        this.contentCountView = (android.widget.TextView) bindings[3];
        this.contentCountView.setTag(null);
        this.firstPhotoLayout = (cn.finalteam.rxgalleryfinal.ui.widget.SquareRelativeLayout) bindings[4];
        this.firstPhotoLayout.setTag(null);
        this.firstPhotoImage = (cn.finalteam.rxgalleryfinal.ui.widget.SquareImageView) bindings[5];
        this.firstPhotoImage.setTag(null);
        this.firstDeleteView = (android.widget.ImageView) bindings[6];
        this.firstDeleteView.setTag(null);
        this.secondPhotoLayout = (cn.finalteam.rxgalleryfinal.ui.widget.SquareRelativeLayout) bindings[7];
        this.secondPhotoLayout.setTag(null);
        this.secondPhotoImage = (cn.finalteam.rxgalleryfinal.ui.widget.SquareImageView) bindings[8];
        this.secondPhotoImage.setTag(null);
        this.mobileEdit = (android.widget.EditText) bindings[9];
        this.mobileEdit.setTag(null);
        this.root.setTag(null);
        this.rv.setTag(null);
        // Tags the root with this binding so the data binding library can find the binding again
        // from the root view.
        setRootTag(root);
        // Schedules the first full bind; until it runs the views still show only what the XML
        // layout defines.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: bit 0x80 alone is included in every mask
                // executeBindings tests, so the other bits add nothing.
                mDirtyFlags = 0x80L;
        }
        // The included toolbar keeps its own dirty state and has to be invalidated separately.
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
        // Pending work in the included toolbar counts too, since executeBindings ends by rebinding
        // it.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the variable id for the view model, also passed to notifyPropertyChanged in setVm;
        // any other id is ignored and reported as not set by returning false.
        if (15 == variableId) {
            setVm((com.branoro.bugu.ui.mine.feedback.FeedbackVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.mine.feedback.FeedbackVM Vm) {
        // The field is written outside the lock; only the dirty bit is set under it, and
        // executeBindings reads mVm after taking its snapshot of the flags.
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x40 is part of every mask from 0xc1 to 0xfb, so a new view model makes every
            // view-model-dependent value be read again, and the LiveData registrations are moved
            // to the new objects.
            mDirtyFlags |= 0x40L;
        }
        // Tells listeners on this binding that the view model property itself changed.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner so that any LiveData it binds is observed with the same
        // lifecycle.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id used when the source was registered: 0 mobile, 1 contentCnt, 3
        // itemVMs, 4 imgUrl and 5 content come from executeBindings, and 2 is the included
        // toolbar. Any other id returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMobile((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmContentCnt((android.arch.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                // Bit 0x4 is left out of the 0xfb mask in executeBindings, so a toolbar change
                // alone recomputes nothing here; the toolbar is rebound by executeBindingsOn at
                // the end.
                return onChangeIncludeToolbar((com.branoro.bugu.databinding.ToolbarBinding) object, fieldId);
            case 3 :
                return onChangeVmItemVMs((android.databinding.ObservableArrayList<com.branoro.bugu.ui.mine.feedback.ItemFeedbackTypeVM>) object, fieldId);
            case 4 :
                return onChangeVmImgUrl((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmContent((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMobile(android.arch.lifecycle.MutableLiveData<java.lang.String> VmMobile, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1. Any other field id returns false, so
        // that change does not lead to a rebind through this method.
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmContentCnt(android.arch.lifecycle.MutableLiveData<java.lang.Integer> VmContentCnt, int fieldId) {
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeToolbar(com.branoro.bugu.databinding.ToolbarBinding IncludeToolbar, int fieldId) {
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmItemVMs(android.databinding.ObservableArrayList<com.branoro.bugu.ui.mine.feedback.ItemFeedbackTypeVM> VmItemVMs, int fieldId) {
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmImgUrl(android.arch.lifecycle.MutableLiveData<java.lang.String> VmImgUrl, int fieldId) {
        if (fieldId == com.branoro.bugu.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmContent(android.arch.lifecycle.MutableLiveData<java.lang.String> VmContent, int fieldId) {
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
        // Reading and clearing the flags in one locked step means a change that arrives while
        // views are being updated sets fresh bits, which are handled in the next pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field viewModel
        com.branoro.bugu.ui.mine.feedback.FeedbackVM viewModel = mVm;
        // field viewModelVmMobile
        android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelVmMobile = null;
        // field viewModelVmMobileGetValue
        java.lang.String viewModelVmMobileGetValue = null;
        // field viewModelVmContentCnt
        android.arch.lifecycle.MutableLiveData<java.lang.Integer> viewModelVmContentCnt = null;
        // field viewModelVmContentCntGetValue
        java.lang.Integer viewModelVmContentCntGetValue = null;
        // field viewModelVmContentCntGetValue.toString()
        java.lang.String viewModelVmContentCntToString = null;
        // field contentString100
        java.lang.String contentString100 = null;
        // field viewModelDeletePhoto
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> viewModelDeletePhoto = null;
        // field viewModelSelectPhoto
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> viewModelSelectPhoto = null;
        // field viewModelSubmitClick
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> viewModelSubmitClick = null;
        // field viewModelContentChanged
        com.branoro.baselib.binding.command.BindingCommand<java.lang.String> viewModelContentChanged = null;
        // field viewModelVmItemVMs
        android.databinding.ObservableArrayList<com.branoro.bugu.ui.mine.feedback.ItemFeedbackTypeVM> viewModelVmItemVMs = null;
        // field viewModelItemBinding
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.branoro.bugu.ui.mine.feedback.ItemFeedbackTypeVM> viewModelItemBinding = null;
        // field viewModelVmImgUrl
        android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelVmImgUrl = null;
        // field viewModelVmImgUrlGetValue
        java.lang.String viewModelVmImgUrlGetValue = null;
        // field viewModelVmImgUrlGetValue == null
        boolean viewModelVmImgUrlGetValueJavaLangObjectNull = false;
        // field viewModelVmImgUrlGetValue.length()
        int viewModelVmImgUrlGetValueLength = 0;
        // field viewModelVmImgUrlGetValue.length() == 0
        boolean viewModelVmImgUrlGetValueIsEmpty = false;
        // field viewModelVmImgUrlGetValue == null ? true : viewModelVmImgUrlGetValueIsEmpty ? View.GONE : View.VISIBLE
        int viewModelVmImgUrlGetValueJavaLangObjectNullViewModelVmImgUrlGetValueIsEmptyViewGONEViewVISIBLE = 0;
        // field viewModelVmContent
        android.arch.lifecycle.MutableLiveData<java.lang.String> viewModelVmContent = null;
        // field viewModelVmContentGetValue
        java.lang.String viewModelVmContentGetValue = null;
        // field viewModelVmContentGetValue == null
        boolean viewModelVmContentGetValueJavaLangObjectNull = false;
        // field viewModelVmContentGetValue.length()
        int viewModelVmContentGetValueLength = 0;
        // field viewModelVmContentGetValue.length() == 0
        boolean viewModelVmContentGetValueIsEmpty = false;
        // field viewModelVmContentGetValue == null ? true : viewModelVmContentGetValueIsEmpty
        boolean viewModelVmContentGetValueJavaLangObjectNullViewModelVmContentGetValueIsEmpty = false;
        // field viewModelVmMobileGetValue == null
        boolean viewModelVmMobileGetValueJavaLangObjectNull = false;
        // field ... ? true : viewModelVmMobileGetValueJavaLangObjectNull
        boolean viewModelVmContentGetValueJavaLangObjectNullViewModelVmMobileGetValueJavaLangObjectNull = false;
        // field viewModelVmMobileGetValue.length()
        int viewModelVmMobileGetValueLength = 0;
        // field viewModelVmMobileGetValue.length() != 11
        boolean viewModelVmMobileGetValueInt11 = false;
        // field backgroundButtonSubmit
        android.graphics.drawable.Drawable backgroundButtonSubmit = null;

        // 0xfb is every source bit except the toolbar's 0x4. The bits above 0xff set inside this
        // method are local only; they record which branch of each null/empty test was taken, and
        // later blocks run only on the branch they need.
        if ((dirtyFlags & 0xfbL) != 0) {


            // Runs when the mobile LiveData, the view model or everything changed.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mobile
                        viewModelVmMobile = viewModel.getMobile();
                    }
                    // Re-registering under id 0 moves observation to the current LiveData, so a
                    // changed view model stops updates from the old one; with a null view model
                    // the registration is cleared.
                    updateLiveDataRegistration(0, viewModelVmMobile);
                    if (viewModelVmMobile != null) {
                        // read viewModel.mobile.getValue()
                        viewModelVmMobileGetValue = viewModelVmMobile.getValue();
                    }
            }
            // A change to the count LiveData or the view model only updates contentCountView.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.contentCnt
                        viewModelVmContentCnt = viewModel.getContentCnt();
                    }
                    updateLiveDataRegistration(1, viewModelVmContentCnt);
                    if (viewModelVmContentCnt != null) {
                        // read viewModel.contentCnt.getValue()
                        viewModelVmContentCntGetValue = viewModelVmContentCnt.getValue();
                    }
                    if (viewModelVmContentCntGetValue != null) {
                        viewModelVmContentCntToString = viewModelVmContentCntGetValue.toString();
                    }
                    // The count is turned into text by string concatenation: a count of 42 gives
                    // "42/100", and a null count or null LiveData gives "null/100".
                    contentString100 = viewModelVmContentCntToString + "/100";
            }
            // The four commands are read only on a new view model or a full rebind, never on
            // LiveData changes, and only when a view model is set; otherwise they stay null and
            // null is passed to the click and text adapters.
            if ((dirtyFlags & 0xc0L) != 0 && viewModel != null) {

                    // read viewModel.deletePhoto
                    viewModelDeletePhoto = viewModel.getDeletePhoto();
                    // read viewModel.selectPhoto
                    viewModelSelectPhoto = viewModel.getSelectPhoto();
                    // read viewModel.submitClick
                    viewModelSubmitClick = viewModel.getSubmitClick();
                    // read viewModel.contentChanged
                    viewModelContentChanged = viewModel.getContentChanged();
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemVMs
                        viewModelVmItemVMs = viewModel.getItemVMs();
                        // read viewModel.itemBinding
                        viewModelItemBinding = viewModel.getItemBinding();
                    }
                    // ObservableArrayList is not LiveData, so it is observed through
                    // updateRegistration; its changes mark bit 0x8, which refreshes the
                    // RecyclerView adapter binding.
                    updateRegistration(3, viewModelVmItemVMs);
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imgUrl
                        viewModelVmImgUrl = viewModel.getImgUrl();
                    }
                    updateLiveDataRegistration(4, viewModelVmImgUrl);
                    if (viewModelVmImgUrl != null) {
                        // read viewModel.imgUrl.getValue()
                        viewModelVmImgUrlGetValue = viewModelVmImgUrl.getValue();
                    }
                    // read viewModelVmImgUrlGetValue == null
                    viewModelVmImgUrlGetValueJavaLangObjectNull = (viewModelVmImgUrlGetValue) == (null);
                if((dirtyFlags & 0xd0L) != 0) {
                    // Records the null test for the image URL: 0x200 for null, 0x100 for non-null,
                    // so the length is only read when there is a string.
                    if(viewModelVmImgUrlGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            // 0xe1 combines content, mobile, view model and full rebind, because the submit button
            // background depends on both text fields.
            if ((dirtyFlags & 0xe1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.content
                        viewModelVmContent = viewModel.getContent();
                    }
                    updateLiveDataRegistration(5, viewModelVmContent);
                    if (viewModelVmContent != null) {
                        // read viewModel.content.getValue()
                        viewModelVmContentGetValue = viewModelVmContent.getValue();
                    }
                    // read viewModelVmContentGetValue == null
                    viewModelVmContentGetValueJavaLangObjectNull = (viewModelVmContentGetValue) == (null);
                if((dirtyFlags & 0xe1L) != 0) {
                    // 0x8000 marks null content, 0x4000 non-null content; only the 0x4000 path
                    // reads the length.
                    if(viewModelVmContentGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
            }
        }
        if ((dirtyFlags & 0x4000L) != 0) {

                // The inner null check is redundant with bit 0x4000 but keeps the length read
                // safe.
                if (viewModelVmContentGetValue != null) {
                    // read viewModelVmContentGetValue.length()
                    viewModelVmContentGetValueLength = viewModelVmContentGetValue.length();
                }
                // read viewModelVmContentGetValueLength == 0
                viewModelVmContentGetValueIsEmpty = (viewModelVmContentGetValueLength) == (0);
        }
        // Runs only for a non-null URL; an empty string still gives length 0 and counts as empty.
        if ((dirtyFlags & 0x100L) != 0) {

                if (viewModelVmImgUrlGetValue != null) {
                    // read viewModelVmImgUrlGetValue.length()
                    viewModelVmImgUrlGetValueLength = viewModelVmImgUrlGetValue.length();
                }
                // read viewModelVmImgUrlGetValueLength == 0
                viewModelVmImgUrlGetValueIsEmpty = (viewModelVmImgUrlGetValueLength) == (0);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

                // read viewModelVmImgUrlGetValueJavaLangObjectNull ? true : viewModelVmImgUrlGetValueIsEmpty
                boolean viewModelVmImgUrlGetValueJavaLangObjectNullViewModelVmImgUrlGetValueIsEmpty = ((viewModelVmImgUrlGetValueJavaLangObjectNull) ? (true) : (viewModelVmImgUrlGetValueIsEmpty));
            if((dirtyFlags & 0xd0L) != 0) {
                // A null or empty URL picks GONE, any other picks VISIBLE; for example "" gives
                // GONE and a non-empty path gives VISIBLE.
                if(viewModelVmImgUrlGetValueJavaLangObjectNullViewModelVmImgUrlGetValueIsEmpty) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }

                // read ... ? View.GONE : View.VISIBLE
                viewModelVmImgUrlGetValueJavaLangObjectNullViewModelVmImgUrlGetValueIsEmptyViewGONEViewVISIBLE = ((viewModelVmImgUrlGetValueJavaLangObjectNullViewModelVmImgUrlGetValueIsEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // Content counts as missing when it is null or has length 0; missing content sets 0x800,
        // present content sets 0x400.
        if ((dirtyFlags & 0xe1L) != 0) {

                // read viewModelVmContentGetValueJavaLangObjectNull ? true : viewModelVmContentGetValueIsEmpty
                viewModelVmContentGetValueJavaLangObjectNullViewModelVmContentGetValueIsEmpty = ((viewModelVmContentGetValueJavaLangObjectNull) ? (true) : (viewModelVmContentGetValueIsEmpty));
            if((dirtyFlags & 0xe1L) != 0) {
                if(viewModelVmContentGetValueJavaLangObjectNullViewModelVmContentGetValueIsEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        // The mobile number is read here only when content is present, since otherwise the button
        // is disabled whatever the number is. This also covers a content-only change, where the
        // earlier mobile block did not run.
        if ((dirtyFlags & 0x400L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mobile
                    viewModelVmMobile = viewModel.getMobile();
                }
                // Repeating the id 0 registration keeps mobile observed even if only the content
                // bit started this pass.
                updateLiveDataRegistration(0, viewModelVmMobile);
                if (viewModelVmMobile != null) {
                    // read viewModel.mobile.getValue()
                    viewModelVmMobileGetValue = viewModelVmMobile.getValue();
                }
                // read viewModelVmMobileGetValue == null
                viewModelVmMobileGetValueJavaLangObjectNull = (viewModelVmMobileGetValue) == (null);
        }
        // Missing content, or present content with a null mobile value, sets 0x2000; otherwise
        // 0x1000 leads to the length check.
        if ((dirtyFlags & 0xe1L) != 0) {

                // read ... ? true : viewModelVmMobileGetValueJavaLangObjectNull
                viewModelVmContentGetValueJavaLangObjectNullViewModelVmMobileGetValueJavaLangObjectNull = ((viewModelVmContentGetValueJavaLangObjectNullViewModelVmContentGetValueIsEmpty) ? (true) : (viewModelVmMobileGetValueJavaLangObjectNull));
            if((dirtyFlags & 0xe1L) != 0) {
                if(viewModelVmContentGetValueJavaLangObjectNullViewModelVmMobileGetValueJavaLangObjectNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        // Reached only with non-empty content and a non-null mobile value.
        if ((dirtyFlags & 0x1000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mobile
                    viewModelVmMobile = viewModel.getMobile();
                }
                updateLiveDataRegistration(0, viewModelVmMobile);
                if (viewModelVmMobile != null) {
                    // read viewModel.mobile.getValue()
                    viewModelVmMobileGetValue = viewModelVmMobile.getValue();
                }
                // A null value would leave the length at 0, which is also not 11.
                if (viewModelVmMobileGetValue != null) {
                    // read viewModelVmMobileGetValue.length()
                    viewModelVmMobileGetValueLength = viewModelVmMobileGetValue.length();
                }
                // a mobile number needs exactly 11 digits
                viewModelVmMobileGetValueInt11 = (viewModelVmMobileGetValueLength) != (11);
        }
        // Ends up true when content is null or empty, when mobile is null, or when its length is
        // not 11. For example, content "hi" with a 10-character number is disabled, and with 11
        // characters it is enabled.
        if ((dirtyFlags & 0xe1L) != 0) {

                // submit stays disabled until content is entered and the mobile number is complete
                boolean submitDisabled = ((viewModelVmContentGetValueJavaLangObjectNullViewModelVmMobileGetValueJavaLangObjectNull) ? (true) : (viewModelVmMobileGetValueInt11));
            if((dirtyFlags & 0xe1L) != 0) {
                if(submitDisabled) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }

                // The two drawables are loaded from resources on each pass through this block; no
                // drawable is cached in a field.
                backgroundButtonSubmit = ((submitDisabled) ? (getDrawableFromResource(submitButton, R.drawable.btn_semicircle_primary_disable)) : (getDrawableFromResource(submitButton, R.drawable.btn_semicircle_primary)));
        }
        // batch finished

        if ((dirtyFlags & 0xe0L) != 0) {

            // Content text is pushed to etContent on content, view-model or full changes; the
            // inverse listener then reports the set text back to vm.content.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etContent, viewModelVmContentGetValue);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // Passes the view model's contentChanged command to the edit-text adapter, along with
            // the TextWatcher that the one-time setup block adds for the inverse binding.
            ViewAdapter.addTextChangedListener(this.etContent, viewModelContentChanged);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.submitButton, viewModelSubmitClick, false);
            // Both photo tiles share selectPhoto; only the first tile has a delete control wired
            // to deletePhoto.
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.firstPhotoLayout, viewModelSelectPhoto, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.firstDeleteView, viewModelDeletePhoto, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.secondPhotoLayout, viewModelSelectPhoto, false);
        }
        // Bit 0x80 is set only by invalidateAll, so this setup runs on the first pass and after
        // any later invalidateAll, not after setVm.
        if ((dirtyFlags & 0x80L) != 0) {

            // The inverse listener is attached here rather than on setVm because it reads mVm at
            // the moment the text changes.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etContent, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etContentandroidTextAttrChanged);
            // The title comes from a string resource and does not depend on the view model.
            this.includeToolbar.setTitle(getRoot().getResources().getString(R.string.issues_feedback));
            // The second tile is bound once with a null URI and the feedback_photo resource; the
            // view model never sets its image.
            com.branoro.appbase.binding.viewAdapter.image.ViewAdapter.setImageUri(this.secondPhotoImage, (java.lang.String) null, com.branoro.bugu.R.mipmap.feedback_photo, false);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mobileEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mobileAndroidTextAttrChanged);
            // Feedback type items are laid out in a single horizontal row.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rv, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear(android.widget.LinearLayout.HORIZONTAL, false));
        }
        if ((dirtyFlags & 0xe1L) != 0) {

            // Runs under the same mask as the submit computation, so a content or mobile change
            // always refreshes the button background.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.submitButton, backgroundButtonSubmit);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // Only the count LiveData (0x2), a new view model or a full rebind refresh the
            // counter.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentCountView, contentString100);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            com.branoro.appbase.binding.viewAdapter.image.ViewAdapter.setImageUri(this.firstPhotoImage, viewModelVmImgUrlGetValue, com.branoro.bugu.R.mipmap.feedback_photo, false);
            // The delete icon and the second photo tile share one visibility, so both appear only
            // after the first image URL holds text.
            this.firstDeleteView.setVisibility(viewModelVmImgUrlGetValueJavaLangObjectNullViewModelVmImgUrlGetValueIsEmptyViewGONEViewVISIBLE);
            this.secondPhotoLayout.setVisibility(viewModelVmImgUrlGetValueJavaLangObjectNullViewModelVmImgUrlGetValueIsEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Writes the mobile value back to the field; with no view model set, null is passed to
            // setText.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mobileEdit, viewModelVmMobileGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // The adapter binding is refreshed when the list object, the view model or everything
            // changes; item-level list changes reach it through the registration under id 3.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rv, viewModelItemBinding, viewModelVmItemVMs, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        // The included toolbar is rebound last, in the same pass, after this binding's views are
        // updated.
        executeBindingsOn(includeToolbar);
    }
}
