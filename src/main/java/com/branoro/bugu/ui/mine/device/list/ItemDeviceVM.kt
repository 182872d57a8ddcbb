/*
 * Row view model for a device list that holds either a home or a device as observable data and
 * maps the device's type to an icon URL. Taps and delete actions from the bound layout go, with
 * the row itself, to an optional navigator; without one they do nothing.
 */
package com.branoro.bugu.ui.mine.device.list

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Transformations

import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.databingBase.ItemBaseViewModel
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.bugu.entity.common.DeviceInfo
import com.branoro.bugu.entity.common.HomeInfo
import com.branoro.bugu.utils.DeviceIconHelp
import com.branoro.bugu.utils.PojoMutableLiveData

class ItemDeviceVM(
    vm: BaseViewModel,
    val type: ItemType = ItemType.DEVICE,
    navigator: ItemNavigator? = null,
    deviceInfo: DeviceInfo? = null,
    homeInfo: HomeInfo? = null
) : ItemBaseViewModel<BaseViewModel>(vm) {


    enum class ItemType {
        HOME,//家下面的itemvm
        DEVICE//设备直接的itemvm
    }

    val mHome = PojoMutableLiveData<HomeInfo>().apply { value = homeInfo }

    val mDevice = PojoMutableLiveData<DeviceInfo>().apply { value = deviceInfo }
    /**
     * Recomputed whenever mDevice changes; a null device gives a null icon because the let block
     * is skipped.
     */
    val icon: LiveData<String> = Transformations.map(mDevice) {
        it?.let {
            DeviceIconHelp.getIconUrl(it.type)
        }
    }

    val itemClick = BindingCommand<Any>(BindingAction {
        navigator?.itemClick(this@ItemDeviceVM)
    })

    val deleteClick = BindingCommand<Any>(BindingAction {
        navigator?.itemDelete(this@ItemDeviceVM)
    })

    /**
     * Each callback receives the row itself, so the list owner can tell which item was acted on.
     */
    interface ItemNavigator {
        fun itemClick(itemVM: ItemDeviceVM)
        fun itemDelete(itemVM: ItemDeviceVM)
    }

}
