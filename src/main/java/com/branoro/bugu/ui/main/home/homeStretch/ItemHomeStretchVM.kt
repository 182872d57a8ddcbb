/*
 * Holds one home for the home-switch list. It exposes the home as LiveData for the layout and
 * keeps a selection flag that the parent list sets. A click reports this item's home to the
 * navigator.
 */
package com.branoro.bugu.ui.main.home.homeStretch

import android.arch.lifecycle.MutableLiveData
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.databingBase.ItemBaseViewModel
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.bugu.entity.common.HomeInfo
import com.branoro.bugu.utils.PojoMutableLiveData

class ItemHomeStretchVM(
    vm: BaseViewModel,
    navigator: ItemHomeStretchVM.ItemNavigator,
    val homeInfo: HomeInfo
) :
    ItemBaseViewModel<BaseViewModel>(vm) {

    interface ItemNavigator {

        fun onClick(homeInfo: HomeInfo)
    }

    val mHomeInfo: PojoMutableLiveData<HomeInfo> =
        PojoMutableLiveData<HomeInfo>().apply { value = homeInfo }

    /**
     * Starts unselected; PopHomeStretchVM.refreshHomeList sets the real value after building the
     * items.
     */
    val isSelected = MutableLiveData<Boolean>().apply { value = false }

    //item click
    val itemClick = BindingCommand<Any>(
        BindingAction {
            // Passes the constructor's homeInfo, not the current value of mHomeInfo.
            navigator.onClick(homeInfo)
        }
    )
}
