/*
 * Backs one row of a home-info list, tagged by an ItemType that separates room and member titles
 * from room and member entries. The constructor fills LiveData fields from the optional room and
 * member. Device count and display name are derived with Transformations.map, so they follow later
 * updates. The click commands open input or confirm dialogs on the current activity and pass the
 * results to the ItemNavigator, which does the actual creating, inviting and deleting. The room
 * click instead routes to the room info fragment through ARouter and the parent view model.
 */
package com.branoro.bugu.ui.mine.home.info

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.text.InputFilter
import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.databingBase.ItemBaseViewModel
import com.branoro.appbase.utils.dialog.MyDialogUtils
import com.branoro.appbase.utils.dialog.MyDialogUtils.InputCallback
import com.branoro.appbase.utils.dialog.MyDialogUtils.SingleButtonCallback
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.baselib.utils.AppManager
import com.branoro.bugu.R
import com.branoro.bugu.entity.common.MemberInfo
import com.branoro.bugu.entity.common.RoomInfo
import com.branoro.bugu.utils.BurialPointUtils
import com.branoro.bugu.utils.PojoMutableLiveData

class ItemHomeInfoVM(vm: BaseViewModel, navigator: ItemNavigator, type: ItemType, isOwnHome: Int? = 0,
                     roomInfo: RoomInfo? = null, memberInfo: MemberInfo? = null)
    : ItemBaseViewModel<BaseViewModel>(vm) {
    // 类型
    val type = MutableLiveData<ItemType>()
    // 房间信息
    val mRoomInfo = PojoMutableLiveData<RoomInfo>()
    // 成员信息
    val mMemberInfo = MutableLiveData<MemberInfo>()
    // 设备数量
    val roomDeviceQty: LiveData<Int>
    // 成员是否拥有者
    val isOwner = MutableLiveData<Boolean>()
    // 是否家庭拥有者
    val isOwnHome = MutableLiveData<Boolean>()
    // 成员名称
    val memberName: LiveData<String>
    // 成员手机号
    val memberMobile = MutableLiveData<String>()

    /**
     * 创建房间点击
     */
    val createRoomClick = BindingCommand<Any>(BindingAction {
        // Nothing happens when there is no current activity. Because autoDismiss is false, the
        // dialog stays open after input, and the navigator receives it and decides when to close
        // it.
        AppManager.currentActivity()?.apply {
            MyDialogUtils.Builder(this)
                    .title(R.string.room_name)
                    .hint(R.string.input_room_name_pls)
                    .autoDismiss(false)
                    .onInput(object : InputCallback {
                        override fun onClick(dialog: AlertDialog, content: String) {
                            // Input is capped at 15 characters by the LengthFilter passed to
                            // showInputDialog, and the content is handed on as typed.
                            navigator.createRoomListener(dialog, content)
                        }
                    })
                    .onNegative(object : SingleButtonCallback {
                        override fun onClick(dialog: AlertDialog) {
                            dialog.dismiss()
                        }
                    })
                    .buildDialog()
                    .showInputDialog(arrayOf(InputFilter.LengthFilter(15)))
                    .show()
        }
    })

    /**
     * 房间点击
     */
    val roomClick = BindingCommand<Any>(BindingAction {
        (ARouter.getInstance()
                .build("/mine/room/info")
                .navigation() as? Fragment)?.apply {
            // In this initializer, isOwnHome is the constructor Int, not the LiveData property.
            // The flag is true only for 1001, so the default 0 and null both give false.
            val bundle = Bundle()
            // Puts a null roomId when no room was supplied to this item.
            bundle.putSerializable("roomId", mRoomInfo.value?.roomId)
            bundle.putBoolean("isOwnHome", isOwnHome != null && isOwnHome == 1001)
            arguments = bundle
            // Navigation goes through the parent view model. If ARouter returns something that is
            // not a Fragment, nothing is switched, but the click is still recorded below.
            vm.switchFragment(this)
        }
        BurialPointUtils.buttonClick(subAction = "familyeditbutton_click", pageName = "Ibugu")
    })

    /**
     * 邀请点击
     */
    val inviteClick = BindingCommand<Any>(BindingAction {
        // Uses the same dialog pattern as room creation, but without a length filter on the mobile
        // number.
        AppManager.currentActivity()?.apply {
            MyDialogUtils.Builder(this)
                    .title(R.string.input_other_mobile)
                    .hint(R.string.input_mobile_pls)
                    .autoDismiss(false)
                    .onInput(object : InputCallback {
                        override fun onClick(dialog: AlertDialog, content: String) {
                            navigator.inviteListener(dialog, content)
                        }
                    })
                    .onNegative(object : SingleButtonCallback {
                        override fun onClick(dialog: AlertDialog) {
                            dialog.dismiss()
                        }
                    })
                    .buildDialog()
                    .showInputDialog()
                    .show()
        }
    })

    /**
     * 删除成员点击
     */
    val deleteMemberClick = BindingCommand<Any>(BindingAction {
        AppManager.currentActivity()?.apply {
            MyDialogUtils.Builder(this)
                    .title(R.string.delete_member_title)
                    .content(R.string.is_confirm_delete_member)
                    .onPositive(object : SingleButtonCallback {
                        override fun onClick(dialog: AlertDialog) {
                            // Only a positive button is configured. The navigator receives this
                            // item so it can tell which member to remove.
                            navigator.deleteMemberListener(dialog, this@ItemHomeInfoVM)
                        }
                    })
                    .buildDialog()
                    .showBasicDialog()
                    .show()
        }
    })

    /**
     * roomDeviceQty and memberName are declared without values, so they must be assigned here
     * before the object is usable.
     */
    init {
        mRoomInfo.value = roomInfo
        mMemberInfo.value = memberInfo
        // Maps each room update to its appliance count; for example, a room with three appliances
        // yields 3.
        roomDeviceQty = Transformations.map(mRoomInfo) {
            it.applianceList.size
        }
        // A member counts as owner only when roleId equals 1001. With no member this is false,
        // since null never equals 1001.
        isOwner.value = mMemberInfo.value?.roleId == 1001
        this.isOwnHome.value = isOwnHome != null && isOwnHome == 1001
        memberName = Transformations.map(mMemberInfo) {
            // Falls back to the mobile number when the nickname is null, empty or whitespace only.
            if (it.nickname.isNullOrBlank()) it.mobile else it.nickname
        }
        // isOwner and memberMobile are copied once here. Unlike memberName, they do not follow
        // later changes to mMemberInfo.
        memberMobile.value = mMemberInfo.value?.mobile
        this.type.value = type
    }

    /**
     * Separates header rows from entry rows for both rooms and members.
     */
    enum class ItemType {
        TITLE_ROOM,
        LIST_ROOM,
        TITLE_MEMBER,
        LIST_MEMBER
    }

    /**
     * Each callback receives the open dialog, so the implementer closes it after handling the
     * input.
     */
    interface ItemNavigator {
        /**
         * 新增房间
         */
        fun createRoomListener(dialog: AlertDialog, name: String)

        /**
         * 邀请成员
         */
        fun inviteListener(dialog: AlertDialog, mobile: String)

        /**
         * 删除成员
         */
        fun deleteMemberListener(dialog: AlertDialog, itemVM: ItemHomeInfoVM)
    }
}
