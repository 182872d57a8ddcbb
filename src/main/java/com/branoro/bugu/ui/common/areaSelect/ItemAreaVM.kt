package com.branoro.bugu.ui.common.areaSelect

import android.arch.lifecycle.MutableLiveData
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.databingBase.ItemBaseViewModel
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.bugu.entity.common.Area

/**
 * One row of an area list; a tap hands the area to the page's navigator.
 */
class ItemAreaVM(vm: BaseViewModel, val area: Area, navigator: ItemNavigator) :
    ItemBaseViewModel<BaseViewModel>(vm) {

    interface ItemNavigator {
        fun onClick(area: Area)
    }

    /**
     * The name is read from area once, at construction. Later changes to area are not reflected in
     * the row.
     */
    val name = MutableLiveData<String>().apply { value = area.name }

    val itemClick = BindingCommand<Any>(BindingAction {
        // Each row captures its own area and navigator, so a tap reports exactly the area this row
        // was built with.
        navigator.onClick(area)
    })
}
