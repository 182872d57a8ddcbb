/*
 * Connects a MsgListVM to the message-center layout. The vm's LiveData values and item list drive
 * the refresh spinner, the two unread badges, the preview text, the status view and the
 * RecyclerView, and its commands become the click, refresh and load-more handlers. Setters and
 * change callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes
 * and clears those bits under the lock, re-reads only the vm members whose bits are set,
 * re-registers observers for them and writes the values into the views. The included toolbar is a
 * nested binding: invalidation, pending state, lifecycle owner and execution are passed on to it.
 */
package com.branoro.bugu.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.branoro.bugu.R;

/**
 * Message center: entries to system and service messages with unread badges, "mark all read",
 * and the paged device message list inside a pull-to-refresh.
 */
public class FragmentMsgListBindingImpl extends FragmentMsgListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots fill bindings[0] to bindings[10]. Slot 0 is the root, and it holds the
        // toolbar include, which is stored at slot 10 using the toolbar layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0,
            new String[] {"toolbar"},
            new int[] {10},
            new int[] {R.layout.toolbar});
        // No view is found by id alone; every bound view is located through its binding tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The spinner follows vm.isRefreshing, and a pull gesture runs vm.onRefreshCommand.
     */
    @NonNull
    private final android.support.v4.widget.SwipeRefreshLayout mboundView1;
    /**
     * The system-message entry row; tapping it runs vm.sysMsgClick.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Shows its badge only while vm.sysMsgUnread is above zero.
     */
    @NonNull
    private final cn.bingoogolapple.badgeview.BGABadgeImageView mboundView3;
    /**
     * Shows vm.previewSysMsg.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * The service-message entry row; tapping it runs vm.serviceMsgClick.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    /**
     * Shows its badge while vm.serviceMsgUnread is true.
     */
    @NonNull
    private final cn.bingoogolapple.badgeview.BGABadgeImageView mboundView6;
    /**
     * Tapping it runs vm.readClick.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * Switched between states by vm.listStatus.
     */
    @NonNull
    private final com.classic.common.MultipleStatusView mboundView8;

    /**
     * mapBindings walks the root and collects the 11 tagged views into the array that the private
     * constructor unpacks.
     */
    public FragmentMsgListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentMsgListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields give observer slots 0 to 6, which match the registration ids used in
        // executeBindings and the range that onFieldChange accepts.
        super(bindingComponent, root, 7
            , (com.branoro.bugu.databinding.ToolbarBinding) bindings[10]
            , (android.support.v7.widget.RecyclerView) bindings[9]
            );
        // Tags are needed only to find views during mapping, so each one is cleared once the view
        // is cast and stored.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.v4.widget.SwipeRefreshLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (cn.bingoogolapple.badgeview.BGABadgeImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (cn.bingoogolapple.badgeview.BGABadgeImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.classic.common.MultipleStatusView) bindings[8];
        this.mboundView8.setTag(null);
        this.rv.setTag(null);
        // Links the root view back to this binding.
        setRootTag(root);
        // Schedules the first bind with only the full-refresh bit set, which reaches every branch
        // of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than ORed. Every mask in executeBindings includes
                // 0x100, so this single bit forces all reads and view writes.
                mDirtyFlags = 0x100L;
        }
        // The toolbar is invalidated as well, so its title binds again too.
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
        // Bindings are pending if either this binding or the included toolbar has unapplied
        // changes.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm variable is accepted. Any other id returns false, and a value of the wrong
        // type fails the cast.
        if (com.branoro.bugu.BR.vm == variableId) {
            setVm((com.branoro.bugu.ui.mine.msgCenter.msgList.list.MsgListVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.branoro.bugu.ui.mine.msgCenter.msgList.list.MsgListVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x80 is part of every vm-derived mask (0x182, 0x184, and so on), so a new vm
            // re-reads everything except the 0x100-only title and layout manager.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(com.branoro.bugu.BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner lets this binding's LiveData registrations deliver updates; the toolbar is
        // given the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field k owns dirty bit 1 << k; any whole-object change marks it.
        if (localFieldId < 0 || localFieldId > 6 || fieldId != com.branoro.bugu.BR._all) {
            // Returning false means the change is ignored and no rebind happens. For example, a
            // listStatus LiveData registered as slot 3 sets bit 0x8, and the next pass reruns only
            // the branches that test 0x188.
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a change that arrives while
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null or false. With a null vm, views get null commands, a null
        // list, false badges and no spinner.
        com.branoro.bugu.ui.mine.msgCenter.msgList.list.MsgListVM vm = mVm;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> vmIsRefreshing = null;
        boolean vmIsRefreshingGetValue = false;
        android.databinding.ObservableArrayList<com.branoro.bugu.ui.mine.msgCenter.common.ItemMsgVM> vmItemVMs = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.branoro.bugu.ui.mine.msgCenter.common.ItemMsgVM> vmItemBinding = null;
        android.arch.lifecycle.MutableLiveData<com.branoro.appbase.common.enumType.ListStatus> vmListStatus = null;
        com.branoro.appbase.common.enumType.ListStatus vmListStatusGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmPreviewSysMsg = null;
        java.lang.String vmPreviewSysMsgGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> vmServiceMsgUnread = null;
        boolean vmServiceMsgUnreadGetValue = false;
        android.arch.lifecycle.MutableLiveData<java.lang.Integer> vmSysMsgUnread = null;
        boolean vmSysMsgUnreadGetValueInt0 = false;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmSysMsgClick = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmServiceMsgClick = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmReadClick = null;
        com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmOnRefreshCommand = null;
        com.branoro.appbase.binding.viewAdapter.recyclerview.ViewAdapter.RecyclerListener vmOnLoadMoreCommand = null;

        // Bits: 0x2 isRefreshing, 0x4 itemVMs, 0x8 listStatus, 0x10 previewSysMsg,
        // 0x20 serviceMsgUnread, 0x40 sysMsgUnread, 0x80 vm, 0x100 full refresh.
        if ((dirtyFlags & 0x1feL) != 0) {
            // Each mask is that value's own bit plus 0x80 (vm) plus 0x100 (full refresh). For
            // example, 0x182 combines 0x2, 0x80 and 0x100.
            if ((dirtyFlags & 0x182L) != 0) {
                    if (vm != null) {
                        // read vm.isRefreshing()
                        vmIsRefreshing = vm.isRefreshing();
                    }
                    // Moves observer slot 1 onto the current LiveData, so later value changes set
                    // bit 0x2.
                    updateLiveDataRegistration(1, vmIsRefreshing);
                    // safeUnbox turns a missing value into false, which stops the spinner.
                    vmIsRefreshingGetValue = ViewDataBinding.safeUnbox(vmIsRefreshing != null ? vmIsRefreshing.getValue() : null);
            }
            if ((dirtyFlags & 0x184L) != 0) {
                    if (vm != null) {
                        // read vm.itemVMs
                        vmItemVMs = vm.getItemVMs();
                        // read vm.itemBinding
                        vmItemBinding = vm.getItemBinding();
                    }
                    // The item binding is read in the same branch but is not observed. Only the
                    // list is registered, in slot 2.
                    updateRegistration(2, vmItemVMs);
            }
            if ((dirtyFlags & 0x188L) != 0) {
                    if (vm != null) {
                        // read vm.listStatus
                        vmListStatus = vm.getListStatus();
                    }
                    updateLiveDataRegistration(3, vmListStatus);
                    if (vmListStatus != null) {
                        // An unset LiveData leaves the status null when it is passed to the status
                        // view.
                        vmListStatusGetValue = vmListStatus.getValue();
                    }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                    if (vm != null) {
                        // read vm.previewSysMsg
                        vmPreviewSysMsg = vm.getPreviewSysMsg();
                    }
                    updateLiveDataRegistration(4, vmPreviewSysMsg);
                    if (vmPreviewSysMsg != null) {
                        // A null preview is passed to setText as null.
                        vmPreviewSysMsgGetValue = vmPreviewSysMsg.getValue();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                    if (vm != null) {
                        // read vm.serviceMsgUnread
                        vmServiceMsgUnread = vm.getServiceMsgUnread();
                    }
                    updateLiveDataRegistration(5, vmServiceMsgUnread);
                    // A missing value unboxes to false, which hides the service badge.
                    vmServiceMsgUnreadGetValue = ViewDataBinding.safeUnbox(vmServiceMsgUnread != null ? vmServiceMsgUnread.getValue() : null);
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                    if (vm != null) {
                        // read vm.sysMsgUnread
                        vmSysMsgUnread = vm.getSysMsgUnread();
                    }
                    // The count becomes a boolean. For example, 3 gives true and 0 gives false,
                    // and a missing value unboxes to 0, which hides the badge.
                    updateLiveDataRegistration(6, vmSysMsgUnread);
                    // read safeUnbox(vm.sysMsgUnread.getValue()) > 0
                    vmSysMsgUnreadGetValueInt0 = ViewDataBinding.safeUnbox(vmSysMsgUnread != null ? vmSysMsgUnread.getValue() : null) > 0;
            }
            // The commands are plain getters with no observer, so they refresh only when vm
            // changes or on a full refresh.
            if ((dirtyFlags & 0x180L) != 0) {
                    if (vm != null) {
                        vmSysMsgClick = vm.getSysMsgClick();
                        vmServiceMsgClick = vm.getServiceMsgClick();
                        vmReadClick = vm.getReadClick();
                        vmOnRefreshCommand = vm.getOnRefreshCommand();
                        vmOnLoadMoreCommand = vm.getOnLoadMoreCommand();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x100L) != 0) {
            // Runs only on a full refresh: the fixed title and a linear layout manager are set
            // once per invalidateAll, not when vm changes.
            this.includeToolbar.setTitle("消息中心");
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rv, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // Runs on an isRefreshing change, a vm change or a full refresh.
            this.mboundView1.setRefreshing(vmIsRefreshingGetValue);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            com.branoro.appbase.binding.viewAdapter.swiperefresh.ViewAdapter.onRefreshCommand(this.mboundView1, vmOnRefreshCommand);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView2, vmSysMsgClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView5, vmServiceMsgClick, false);
            com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.mboundView7, vmReadClick, false);
            // With a null vm, these handlers all receive null commands.
            com.branoro.appbase.binding.viewAdapter.recyclerview.ViewAdapter.onLoadMoreCommand(this.rv, vmOnLoadMoreCommand);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            // Runs on a sysMsgUnread change, a vm change or a full refresh.
            com.branoro.bugu.widget.bgaBadgeView.ViewAdapter.showBadge(this.mboundView3, vmSysMsgUnreadGetValueInt0);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmPreviewSysMsgGetValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            com.branoro.bugu.widget.bgaBadgeView.ViewAdapter.showBadge(this.mboundView6, vmServiceMsgUnreadGetValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // Runs on a listStatus change, a vm change or a full refresh.
            com.branoro.bugu.widget.multiStatusView.ViewAdapter.setListStatus(this.mboundView8, vmListStatusGetValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // Passing null for the adapter, item ids and view-holder factory leaves those choices
            // to the library's defaults.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rv, vmItemBinding, vmItemVMs, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<com.branoro.bugu.ui.mine.msgCenter.common.ItemMsgVM>) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds<? super com.branoro.bugu.ui.mine.msgCenter.common.ItemMsgVM>) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        // The toolbar executes after its title was set earlier in this pass, so the title is
        // applied in the same pass.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeToolbar
        flag 1 (0x2L): vm.isRefreshing
        flag 2 (0x4L): vm.itemVMs
        flag 3 (0x8L): vm.listStatus
        flag 4 (0x10L): vm.previewSysMsg
        flag 5 (0x20L): vm.serviceMsgUnread
        flag 6 (0x40L): vm.sysMsgUnread
        flag 7 (0x80L): vm
        flag 8 (0x100L): null
    flag mapping end*/
}
