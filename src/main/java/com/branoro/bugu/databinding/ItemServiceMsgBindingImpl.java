/*
 * Binds one service message list row to an ItemServiceMsgVM. Five LiveData values (time, title,
 * typeString, unread, content) and a click command are pushed into the row's root layout, four
 * text views and a badge image view. Each change only sets a bit in mDirtyFlags and asks for a
 * rebind; executeBindings later takes and clears those bits under the lock and refreshes only the
 * views whose bit group is set. Each LiveData has a fixed local slot (0 to 4), and the
 * updateLiveDataRegistration calls and the onFieldChange switch must both use the same slot, or
 * observer callbacks set the wrong flag.
 */
package com.branoro.bugu.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.branoro.bugu.ui.mine.msgCenter.serviceMsg.list.ItemServiceMsgVM;

public class ItemServiceMsgBindingImpl extends ItemServiceMsgBinding {

    /**
     * Both are null: there are no included layouts and no id-only views, so mapBindings finds all
     * six views by their binding tags alone.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The suffix matches the bindings index: mboundView1 shows typeString, mboundView2 time,
     * mboundView3 the unread badge, mboundView4 title and mboundView5 content, while mboundView0,
     * the root, carries the click command.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final cn.bingoogolapple.badgeview.BGABadgeImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public ItemServiceMsgBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for 6 entries, one per bound view, and indexes 0 to 5 must match
        // the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemServiceMsgBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of LiveData slots this binding observes, the ids 0 to 4 handled in
        // onFieldChange; it is not the view count.
        super(bindingComponent, root, 5
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is reset to null once the view is captured, so the tag no longer holds
        // the marker mapBindings searched for.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (cn.bingoogolapple.badgeview.BGABadgeImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // Links the root view to this binding so later lookups on the root return this instance.
        setRootTag(root);
        // Replaces the all-ones starting flags with the invalidate bit and schedules the first
        // bind, so the views fill once a vm is set without any further call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs bit 6 (0x40); every mask tested in executeBindings
                // includes 0x40, so the next pass refreshes every view.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 15 is accepted; any other id returns false and leaves the state
        // unchanged.
        if (15 == variableId) {
            setVm((ItemServiceMsgVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable ItemServiceMsgVM Vm) {
        mVm = Vm;
        synchronized(this) {
            // Bit 5 (0x20) is in every group mask, so replacing vm rereads all five LiveData
            // values and the click command. Example: setVm alone leaves 0x20, and 0x20 & 0x61 is
            // nonzero, so the time text is rebound.
            mDirtyFlags |= 0x20L;
        }
        // Notifies observers of this binding under the same id 15 that setVariable accepts.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; an unknown slot returns
        // false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTime((android.arch.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeVmTitle((android.arch.lifecycle.MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeVmTypeString((android.arch.lifecycle.MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeVmUnread((android.arch.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeVmContent((android.arch.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTime(android.arch.lifecycle.MutableLiveData<String> VmTime, int fieldId) {
        // Only fieldId 0 sets the time bit; returning true tells the base class to schedule a
        // rebind, and any other fieldId is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTitle(android.arch.lifecycle.MutableLiveData<String> VmTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTypeString(android.arch.lifecycle.MutableLiveData<String> VmTypeString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUnread(android.arch.lifecycle.MutableLiveData<Boolean> VmUnread, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmContent(android.arch.lifecycle.MutableLiveData<String> VmContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed in one locked step, so a change that arrives during
            // this pass sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmTimeGetValue = null;
        java.lang.String vmTitleGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmTime = null;
        java.lang.String vmTypeStringGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> vmUnread = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmTitle = null;
        com.branoro.bugu.ui.mine.msgCenter.serviceMsg.list.ItemServiceMsgVM vm = mVm;
        java.lang.String vmContentGetValue = null;
        boolean vmUnreadValue = false;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmTypeString = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmItemClick = null;
        java.lang.Boolean vmUnreadGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmContent = null;

        // 0x7f covers all seven flags, so with no bit set nothing is read, and because every later
        // mask is a subset of it, no view is written either.
        if ((dirtyFlags & 0x7fL) != 0) {


                // Each group mask is its own field bit plus 0x60 (vm and invalidate all). Example:
                // a new value on the time LiveData sets only 0x1, so only this block and the
                // mboundView2 update run.
                if ((dirtyFlags & 0x61L) != 0) {

                        if (vm != null) {
                            // read vm.time
                            vmTime = vm.getTime();
                        }
                        // Called even when vmTime is null, so moving to a vm without a time
                        // LiveData, or to a null vm, drops the observer on the old one.
                        updateLiveDataRegistration(0, vmTime);

                        if (vmTime != null) {
                            // read vm.time.getValue()
                            vmTimeGetValue = vmTime.getValue();
                        }
                }
                if ((dirtyFlags & 0x62L) != 0) {

                        if (vm != null) {
                            // read vm.title
                            vmTitle = vm.getTitle();
                        }
                        updateLiveDataRegistration(1, vmTitle);

                        if (vmTitle != null) {
                            // read vm.title.getValue()
                            vmTitleGetValue = vmTitle.getValue();
                        }
                }
                if ((dirtyFlags & 0x64L) != 0) {

                        if (vm != null) {
                            // read vm.typeString
                            vmTypeString = vm.getTypeString();
                        }
                        updateLiveDataRegistration(2, vmTypeString);

                        if (vmTypeString != null) {
                            // read vm.typeString.getValue()
                            vmTypeStringGetValue = vmTypeString.getValue();
                        }
                }
                // A null vm, a null unread LiveData or a null value all become false through
                // safeUnbox, and false is what showBadge then receives.
                if ((dirtyFlags & 0x68L) != 0) {

                        if (vm != null) {
                            // read vm.unread
                            vmUnread = vm.getUnread();
                        }
                        updateLiveDataRegistration(3, vmUnread);

                        if (vmUnread != null) {
                            // read vm.unread.getValue()
                            vmUnreadGetValue = vmUnread.getValue();
                        }


                        // read ViewDataBinding.safeUnbox(vm.unread.getValue())
                        vmUnreadValue = android.databinding.ViewDataBinding.safeUnbox(vmUnreadGetValue);
                }
                // The click command is not a LiveData and has no slot, so it is read again only
                // when vm is replaced or everything is invalidated.
                if ((dirtyFlags & 0x60L) != 0) {

                        if (vm != null) {
                            // read vm.itemClick
                            vmItemClick = vm.getItemClick();
                        }
                }
                if ((dirtyFlags & 0x70L) != 0) {

                        if (vm != null) {
                            // read vm.content
                            vmContent = vm.getContent();
                        }
                        updateLiveDataRegistration(4, vmContent);

                        if (vmContent != null) {
                            // read vm.content.getValue()
                            vmContentGetValue = vmContent.getValue();
                        }
                }
        }
        // Each view is written under the same mask used to read its value, so a value that stayed
        // null because its group was skipped never overwrites the view.
        if ((dirtyFlags & 0x60L) != 0) {

            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView0, vmItemClick, false);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmTypeStringGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmTimeGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            com.branoro.bugu.widget.bgaBadgeView.ViewAdapter.showBadge(this.mboundView3, vmUnreadValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmTitleGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmContentGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.time
        flag 1 (0x2L): vm.title
        flag 2 (0x4L): vm.typeString
        flag 3 (0x8L): vm.unread
        flag 4 (0x10L): vm.content
        flag 5 (0x20L): vm
        flag 6 (0x40L): invalidate all
    flag mapping end*/
}
