/*
 * Pop-up room picker for the home page. refreshRoomList rebuilds one ItemRoomStretchVM per room
 * and marks the current device page, either "all" or a room. Every click goes through
 * HomeNavigator: it switches the device page or opens room management, then hides the pop-up. Page
 * numbers are offset by one because page 0 is "all".
 */
package com.branoro.bugu.ui.main.home.roomStretch

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.databinding.ObservableArrayList
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.bugu.BR
import com.branoro.bugu.R
import com.branoro.bugu.entity.common.HomeInfo
import com.branoro.bugu.entity.common.RoomInfo
import com.branoro.bugu.ui.main.home.HomeNavigator
import me.tatarka.bindingcollectionadapter2.ItemBinding

/**
 * Room picker of the home page: "all" is device page 0, the n-th room is page n + 1.
 */
class PopRoomStretchVM(application: Application, private val navigator: HomeNavigator) :
    BaseViewModel(application) {

    val itemVMs = ObservableArrayList<ItemRoomStretchVM>()

    val itemBinding = ItemBinding.of<ItemRoomStretchVM>(BR.vm, R.layout.item_room_stretch)

    val isAll = MutableLiveData<Boolean>().apply { value = true }

    private val itemNavigator = object : ItemRoomStretchVM.ItemNavigator {
        override fun onClick(roomInfo: RoomInfo) {
            // Finds the room by equals. With rooms A, B, C, tapping C gives index 2 and page 3. A
            // room not in the list gives -1, which becomes page 0 ("all").
            val index = itemVMs.indexOfFirst { it.roomInfo == roomInfo }
            navigator.switchDevicePage(index + 1)
            navigator.hideRoomStretch()
        }
    }

    /**
     * Rebuilds the rooms of [homeInfo] and marks the one shown at device page [position].
     */
    fun refreshRoomList(homeInfo: HomeInfo?, position: Int) {
        // Clearing first keeps repeated refreshes from stacking duplicate rows. A null home or
        // room list leaves the picker empty.
        itemVMs.clear()
        homeInfo?.roomList?.forEach {
            itemVMs.add(ItemRoomStretchVM(this, itemNavigator, it))
        }
        // With position 2, isAll is false and only the row at index 1 is selected. With position
        // 0, isAll is true and no row is selected.
        isAll.value = position == 0
        itemVMs.forEachIndexed { i, item ->
            item.isSelected.value = i + 1 == position
        }
    }

    val allClick = BindingCommand<Any>(BindingAction {
        navigator.switchDevicePage(0)
        navigator.hideRoomStretch()
    })

    val closeClick = BindingCommand<Any>(BindingAction {
        navigator.hideRoomStretch()
    })

    /**
     * Rooms are managed on the current home's info page.
     */
    val roomMgrClick = BindingCommand<Any>(BindingAction {
        // Without a current home, no page opens, but the pop-up is still hidden below.
        navigator.getCurrentHome()?.let {
            val params = Bundle()
            params.putSerializable("homeInfo", it)
            // The container activity opens the target route and receives the home in the params
            // bundle.
            ARouter.getInstance().build("/appbase/container")
                .withString("target", "/mine/home/info")
                .withBundle("params", params)
                .navigation()
        }
        navigator.hideRoomStretch()
    })
}
