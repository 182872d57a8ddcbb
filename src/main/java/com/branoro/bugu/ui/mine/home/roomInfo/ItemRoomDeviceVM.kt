/*
 * Shows one device inside a room's device list and opens that device's detail screen when tapped.
 * The device sits in a LiveData so that its icon URL is re-derived whenever the device value
 * changes. The tap resolves a route through ARouter and hands the resulting fragment to the owning
 * view model to display.
 */
package com.branoro.bugu.ui.mine.home.roomInfo

import android.arch.lifecycle.Transformations
import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.databingBase.ItemBaseViewModel
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.bugu.entity.common.DeviceInfo
import com.branoro.bugu.utils.DeviceIconHelp
import com.branoro.bugu.utils.PojoMutableLiveData
import java.io.Serializable

/**
 * The parent view model is kept so the click handler can ask it to switch fragments.
 */
class ItemRoomDeviceVM(vm: BaseViewModel, deviceInfo: DeviceInfo?) : ItemBaseViewModel<BaseViewModel>(vm) {
    val mDevice = PojoMutableLiveData<DeviceInfo>().apply {
        value = deviceInfo
    }
    /**
     * Re-runs whenever mDevice is set, mapping the device type to an icon URL for the layout to
     * load.
     */
    val icon = Transformations.map(mDevice) {
        DeviceIconHelp.getIconUrl(it.type)
    }

    val itemClick = BindingCommand<Any>(object :
        BindingAction {
        override fun call() {
            val fragment = ARouter.getInstance()
                .build("/mine/deviceType/info")
                .navigation()
            // The route lookup returns an untyped result, so the device is attached and shown only
            // when a Fragment comes back; any other result makes the tap do nothing.
            if (fragment is Fragment) {
                val bundle = Bundle()
                // A null device is stored as a null "deviceInfo" argument rather than skipped.
                bundle.putSerializable("deviceInfo", mDevice.value as Serializable?)
                fragment.arguments = bundle
                vm.switchFragment(fragment)
            }
        }
    })
}
