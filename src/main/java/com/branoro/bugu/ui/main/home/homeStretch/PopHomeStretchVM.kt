/*
 * Drives the home-switching popup. refreshHomeList rebuilds the items from HomeHelper.homeList and
 * marks the current home as selected. An item click is routed through itemNavigator to
 * HomeNavigator.changeHome. The close button and the my-home button both call hideHomeStretch on
 * the navigator.
 */
package com.branoro.bugu.ui.main.home.homeStretch

import android.app.Application
import android.databinding.ObservableArrayList
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.bugu.BR
import com.branoro.bugu.R
import com.branoro.bugu.entity.common.HomeInfo
import com.branoro.bugu.ui.main.home.HomeNavigator
import com.branoro.bugu.utils.BurialPointUtils
import com.branoro.bugu.utils.HomeHelper
import me.tatarka.bindingcollectionadapter2.ItemBinding
import com.alibaba.android.arouter.launcher.ARouter

class PopHomeStretchVM(application: Application, navigator: HomeNavigator) :
    BaseViewModel(application) {

    val itemVMs = ObservableArrayList<ItemHomeStretchVM>()

    /**
     * Every home uses the same item layout, bound through its vm variable.
     */
    val itemBinding = ItemBinding.of<ItemHomeStretchVM>(BR.vm, R.layout.item_home_stretch)


    private val itemNavigator = object : ItemHomeStretchVM.ItemNavigator {
        override fun onClick(homeInfo: HomeInfo) {
            navigator.changeHome(homeInfo)
        }
    }

    /**
     * Rebuilds from scratch on each call, so no items or selection flags carry over between calls.
     * With three homes of which one equals homeInfo, exactly one item ends up selected; if none
     * equal it, none are selected.
     */
    fun refreshHomeList(homeInfo: HomeInfo) {
        itemVMs.clear()
        HomeHelper.homeList.forEach {
            itemVMs.add(ItemHomeStretchVM(this, itemNavigator, it))
        }
        itemVMs.forEach {
            // LiveData.setValue must run on the main thread, so this method has to be called from
            // it.
            it.isSelected.setValue(it.homeInfo == homeInfo)
        }
    }

    val closeClick = BindingCommand<Any>(BindingAction {
        navigator.hideHomeStretch()
    })

    /**
     * Logs the button click, opens the container route with "/mine/home/list" as its target, then
     * closes the popup.
     */
    val myHomeClick = BindingCommand<Any>(BindingAction {
        BurialPointUtils.buttonClick(
            subAction = "familybutton_click", pageName = "bugu"
        )
        ARouter.getInstance().build("/appbase/container").withString(
            "target",
            "/mine/home/list"
        ).navigation()
        navigator.hideHomeStretch()
    })
}
