/*
 * Binds the device message detail layout to a DeviceMsgDetailVM. An image view comes from the vm's
 * icon LiveData, and several text views and visibilities come from the ExtrasBean held in the vm's
 * msgDetail LiveData. A contact text view is wired to the vm's contact command, and the included
 * toolbar's title is set from the same data. Change sources set bits in mDirtyFlags under the
 * instance lock: 0x1 toolbar, 0x2 the bean's own change notification, 0x4 icon LiveData, 0x8
 * msgDetail LiveData, 0x10 a new vm and 0x20 a full invalidation. executeBindings masks these bits
 * so each group of views is refreshed only when one of its inputs changed, then runs the toolbar's
 * bindings.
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

public class FragmentDeviceMsgDetailBindingImpl extends FragmentDeviceMsgDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Ten slots: slots 0 to 7 are this binding's private views, slot 8 is the contact text view,
    // and slot 9 is the toolbar binding included inside the root view at index 0.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    sIncludes.setIncludes(0, 
        new String[] {"toolbar"},
        new int[] {9},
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

  @NonNull
  private final android.widget.LinearLayout mboundView6;

  @NonNull
  private final android.widget.TextView mboundView7;

  public FragmentDeviceMsgDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FragmentDeviceMsgDetailBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Four observed local fields, in onFieldChange order: the toolbar (0), the msgDetail bean (1),
    // the icon LiveData (2) and the msgDetail LiveData (3).
    super(bindingComponent, root, 4
        , (com.branoro.bugu.databinding.ToolbarBinding) bindings[9]
        , (android.widget.TextView) bindings[8]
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
    this.mboundView6 = (android.widget.LinearLayout) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (android.widget.TextView) bindings[7];
    this.mboundView7.setTag(null);
    // Every mapped view's tag is cleared, including the inherited tvContact, before setRootTag
    // links the root and invalidateAll queues the first full bind.
    this.tvContact.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x20 is part of every mask in executeBindings, so the first pass sets every view.
      mDirtyFlags = 0x20L;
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
    // Pending bindings in the included toolbar count as pending here too.
    if (includeToolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only id 15 is handled, the id that setVm reports through notifyPropertyChanged; any other id
    // returns false.
    if (15 == variableId) {
      setVm((com.branoro.bugu.ui.mine.msgCenter.msgList.detail.DeviceMsgDetailVM) variable);
    } else  {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable com.branoro.bugu.ui.mine.msgCenter.msgList.detail.DeviceMsgDetailVM Vm) {
    this.mVm = Vm;
    synchronized(this) {
      // Bit 0x10 belongs to masks 0x30, 0x34 and 0x3a, so a new vm rereads the click command, the
      // icon and the message detail.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    includeToolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // These ids follow the registration calls in executeBindings: updateRegistration uses 1, and
    // updateLiveDataRegistration uses 2 and 3.
    switch (localFieldId) {
      case 0 :
        return onChangeIncludeToolbar((com.branoro.bugu.databinding.ToolbarBinding) object, fieldId);
      case 1 :
        return onChangeVmMsgDetailGetValue((com.branoro.bugu.entity.resp.MsgResp.Message.MessageBodyBean.ExtrasBean) object, fieldId);
      case 2 :
        return onChangeVmIcon((MutableLiveData<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeVmMsgDetail((MutableLiveData<com.branoro.bugu.entity.resp.MsgResp.Message.MessageBodyBean.ExtrasBean>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeIncludeToolbar(com.branoro.bugu.databinding.ToolbarBinding IncludeToolbar,
      int fieldId) {
    // Each handler acts only on field id 0; any other id is ignored and returns false.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeVmMsgDetailGetValue(
      com.branoro.bugu.entity.resp.MsgResp.Message.MessageBodyBean.ExtrasBean VmMsgDetailGetValue,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        // Bit 0x2 reruns only the message-detail group (mask 0x3a), for property changes reported
        // by the bean object itself rather than by the LiveData holding a different bean.
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeVmIcon(MutableLiveData<java.lang.String> VmIcon,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeVmMsgDetail(
      MutableLiveData<com.branoro.bugu.entity.resp.MsgResp.Message.MessageBodyBean.ExtrasBean> VmMsgDetail,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are taken and cleared under the lock, so a change during this pass sets fresh
      // bits and triggers another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MutableLiveData<com.branoro.bugu.entity.resp.MsgResp.Message.MessageBodyBean.ExtrasBean> vmMsgDetail = null;
    com.branoro.bugu.entity.resp.MsgResp.Message.MessageBodyBean.ExtrasBean vmMsgDetailGetValue = null;
    java.lang.String vmIconGetValue = null;
    com.branoro.baselib.binding.command.BindingCommand<java.lang.Object> vmContactClick = null;
    java.lang.String vmMsgDetailGetValueTitle = null;
    java.lang.String vmMsgDetailMsgLevelEqualsJavaLangString0VmMsgDetailTitleJavaLangString = null;
    boolean vmMsgDetailMsgLevelEqualsJavaLangString0 = false;
    java.lang.String vmMsgDetailGetValuePushTime = null;
    com.branoro.bugu.ui.mine.msgCenter.msgList.detail.DeviceMsgDetailVM vm = mVm;
    int vmMsgDetailMsgLevelEqualsJavaLangString0ViewGONEViewVISIBLE = 0;
    java.lang.String vmMsgDetailGetValueTips = null;
    java.lang.String vmMsgDetailGetValueMsgLevel = null;
    MutableLiveData<java.lang.String> vmIcon = null;
    java.lang.String vmMsgDetailGetValueRemark = null;
    int vmMsgDetailMsgLevelEqualsJavaLangString0ViewVISIBLEViewGONE = 0;

    // Mask 0x3e is every bit except the toolbar's 0x1, so a toolbar-only change goes straight to
    // executeBindingsOn.
    if ((dirtyFlags & 0x3eL) != 0) {


      // The contact command depends only on the vm, so only bits 0x10 or 0x20 reread it.
      if ((dirtyFlags & 0x30L) != 0) {

        if (vm != null) {
          // read vm::getContactClick()
          vmContactClick = vm.getContactClick();
        }
      }
      if ((dirtyFlags & 0x34L) != 0) {


        if (vm != null) {
          // read vm::getIcon()
          vmIcon = vm.getIcon();
        }
        // Moves the field-2 observer to the current icon LiveData, or removes it when the vm or
        // its icon is null.
        updateLiveDataRegistration(2, vmIcon);


        if (vmIcon != null) {
          // read vm.icon.getValue()
          vmIconGetValue = vmIcon.getValue();
        }
      }
      if ((dirtyFlags & 0x3aL) != 0) {


        if (vm != null) {
          // read vm::getMsgDetail()
          vmMsgDetail = vm.getMsgDetail();
        }
        // The LiveData is registered first and its current bean just below, so both a replaced
        // bean and changes within the same bean mark the detail dirty.
        updateLiveDataRegistration(3, vmMsgDetail);


        if (vmMsgDetail != null) {
          // read vm.msgDetail.getValue()
          vmMsgDetailGetValue = vmMsgDetail.getValue();
        }
        updateRegistration(1, vmMsgDetailGetValue);


        // With no bean, every field stays null and the level test below stays false.
        if (vmMsgDetailGetValue != null) {
          // read vm.msgDetail.getValue().getPushTime()
          vmMsgDetailGetValuePushTime = vmMsgDetailGetValue.getPushTime();
          // read vm.msgDetail.getValue().getTips()
          vmMsgDetailGetValueTips = vmMsgDetailGetValue.getTips();
          // read vm.msgDetail.getValue().getMsgLevel()
          vmMsgDetailGetValueMsgLevel = vmMsgDetailGetValue.getMsgLevel();
          // read vm.msgDetail.getValue().getRemark()
          vmMsgDetailGetValueRemark = vmMsgDetailGetValue.getRemark();
          // read vm.msgDetail.getValue().getTitle()
          vmMsgDetailGetValueTitle = vmMsgDetailGetValue.getTitle();
        }


        // The level is compared as a string; a null level or any text other than "0" counts as not
        // level 0.
        if (vmMsgDetailGetValueMsgLevel != null) {
          // read vm.msgDetail.getValue().getMsgLevel().equals("0")
          vmMsgDetailMsgLevelEqualsJavaLangString0 = vmMsgDetailGetValueMsgLevel.equals("0");
        }
        if((dirtyFlags & 0x3aL) != 0) {
          if(vmMsgDetailMsgLevelEqualsJavaLangString0) {
                  dirtyFlags |= 0x80L;
                  dirtyFlags |= 0x200L;
                  dirtyFlags |= 0x800L;
          }
          else {
                  dirtyFlags |= 0x40L;
                  dirtyFlags |= 0x100L;
                  dirtyFlags |= 0x400L;
          }
        }
            // read vm.msgDetail.getValue().getMsgLevel().equals("0") ? View.GONE : View.VISIBLE
            vmMsgDetailMsgLevelEqualsJavaLangString0ViewGONEViewVISIBLE = ((vmMsgDetailMsgLevelEqualsJavaLangString0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read vm.msgDetail.getValue().getMsgLevel().equals("0") ? View.VISIBLE : View.GONE
            vmMsgDetailMsgLevelEqualsJavaLangString0ViewVISIBLEViewGONE = ((vmMsgDetailMsgLevelEqualsJavaLangString0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      }
    }
    // Example: msgLevel "0" shows mboundView2 and mboundView6, hides mboundView3 and puts the
    // bean's title in the toolbar. msgLevel "1" or null does the reverse: it hides mboundView2 and
    // mboundView6, shows mboundView3 with the title, and gives the toolbar the fixed fallback
    // text.
    if ((dirtyFlags & 0x3aL) != 0) {

      // read vm.msgDetail.getValue().getMsgLevel().equals("0") ? vm.msgDetail.getValue().getTitle() : "消息详情"
      vmMsgDetailMsgLevelEqualsJavaLangString0VmMsgDetailTitleJavaLangString = ((vmMsgDetailMsgLevelEqualsJavaLangString0) ? (vmMsgDetailGetValueTitle) : ("消息详情"));

      // The fixed fallback text is set even when the bean itself is null.
      includeToolbar.setTitle(vmMsgDetailMsgLevelEqualsJavaLangString0VmMsgDetailTitleJavaLangString);
      this.mboundView2.setVisibility(vmMsgDetailMsgLevelEqualsJavaLangString0ViewVISIBLEViewGONE);
      // mboundView3 always receives the title, even when it is hidden for level "0".
      TextViewBindingAdapter.setText(this.mboundView3, vmMsgDetailGetValueTitle);
      this.mboundView3.setVisibility(vmMsgDetailMsgLevelEqualsJavaLangString0ViewGONEViewVISIBLE);
      TextViewBindingAdapter.setText(this.mboundView4, vmMsgDetailGetValueTips);
      TextViewBindingAdapter.setText(this.mboundView5, vmMsgDetailGetValuePushTime);
      this.mboundView6.setVisibility(vmMsgDetailMsgLevelEqualsJavaLangString0ViewVISIBLEViewGONE);
      TextViewBindingAdapter.setText(this.mboundView7, vmMsgDetailGetValueRemark);
    }
    if ((dirtyFlags & 0x34L) != 0) {

      // vmIconGetValue is null when the vm, its icon LiveData or its value is missing.
      com.branoro.appbase.binding.viewAdapter.image.ViewAdapter.setImageUri(this.mboundView1, vmIconGetValue, 0, false);
    }
    if ((dirtyFlags & 0x30L) != 0) {

      // vmContactClick is null when no vm has been set.
      com.branoro.appbase.binding.viewAdapter.view.ViewAdapter.onClickCommand(this.tvContact, vmContactClick, false);
    }
    // The toolbar's own pending bindings, including the title set above, are applied here on every
    // pass.
    executeBindingsOn(includeToolbar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
