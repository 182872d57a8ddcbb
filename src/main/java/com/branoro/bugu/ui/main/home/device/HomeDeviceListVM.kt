/*
 * Turns an optional device list into one card view model per device. When there are no devices, it
 * adds a single card with no device instead. itemSelector picks each card's layout from whether
 * the card holds a device.
 */
package com.branoro.bugu.ui.main.home.device

import android.app.Application
import android.databinding.ObservableArrayList
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.bugu.BR
import com.branoro.bugu.R
import com.branoro.bugu.entity.common.DeviceInfo
import me.tatarka.bindingcollectionadapter2.OnItemBind

class HomeDeviceListVM(application: Application, private val deviceList: List<DeviceInfo>?) :
    BaseViewModel(application) {

    val itemVMs: ObservableArrayList<ItemHomeDeviceVM> = ObservableArrayList()

    /**
     * Kotlin runs initializers in the order they are written, so itemVMs already exists when
     * getData fills it.
     */
    init {
        getData()
    }

    // An item without a device is shown as the "add device" card
    val itemSelector: OnItemBind<ItemHomeDeviceVM> =
        OnItemBind<ItemHomeDeviceVM> { itemBinding, _, item ->
            itemBinding.set(
                BR.vm,
                if (item.mDevice.value == null) R.layout.layout_add_device_card else R.layout.item_home_device
            )
        }

    private fun getData() {
        deviceList?.forEach {
            this.itemVMs.add(ItemHomeDeviceVM(this, it))
        }
        // A null list and an empty list both end here, and each produces exactly one add-device
        // card; three devices give three device cards and no add card.
        if (itemVMs.isEmpty()) {
            this.itemVMs.add(ItemHomeDeviceVM(this, null))
        }
    }
}
