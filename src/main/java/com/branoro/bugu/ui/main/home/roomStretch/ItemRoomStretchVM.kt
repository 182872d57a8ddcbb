/*
 * Row model for one room in the room picker. It exposes the room through an observable holder and
 * a selection flag for its layout, and it forwards taps to the navigator given by
 * PopRoomStretchVM.
 */
package com.branoro.bugu.ui.main.home.roomStretch

import android.arch.lifecycle.MutableLiveData
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.databingBase.ItemBaseViewModel
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.bugu.entity.common.RoomInfo
import com.branoro.bugu.utils.PojoMutableLiveData

/**
 * One room in the room picker; clicks go to the navigator.
 */
class ItemRoomStretchVM(
    vm: BaseViewModel,
    navigator: ItemRoomStretchVM.ItemNavigator,
    val roomInfo: RoomInfo
) : ItemBaseViewModel<BaseViewModel>(vm) {

    interface ItemNavigator {
        fun onClick(roomInfo: RoomInfo)
    }

    /**
     * Wraps the same RoomInfo passed to the constructor, so the layout can observe changes made to
     * that object.
     */
    val mRoomInfo: PojoMutableLiveData<RoomInfo> = PojoMutableLiveData<RoomInfo>().apply { value = roomInfo }

    /**
     * Starts false. PopRoomStretchVM.refreshRoomList sets it.
     */
    val isSelected = MutableLiveData<Boolean>().apply { value = false }

    val itemClick = BindingCommand<Any>(BindingAction {
        // Passes the constructor's roomInfo, not the current value of mRoomInfo.
        navigator.onClick(roomInfo)
    })
}
