/*
 * Holds the display state of one service-message row for data binding. The constructor picks the
 * type label, title and body text from the message type, and marks the row unread at random. It
 * also wires a click command that builds the offer detail route and passes the resulting fragment
 * to the owning view model's switchFragment.
 */
package com.branoro.bugu.ui.mine.msgCenter.serviceMsg.list

import android.arch.lifecycle.MutableLiveData

import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.databingBase.ItemBaseViewModel
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand

class ItemServiceMsgVM(vm: BaseViewModel, type: ServiceMsgType) : ItemBaseViewModel<BaseViewModel>(vm) {

    enum class ServiceMsgType {
        OFFER_MSG, SCHEDULE_MSG
    }

    val unread = MutableLiveData<Boolean>()
    val typeString = MutableLiveData<String>()
    val time: MutableLiveData<String> = MutableLiveData<String>().apply {
        value = "10小时前"
    }
    val title = MutableLiveData<String>()
    val content = MutableLiveData<String>()

    val itemClick: BindingCommand<Any>

    init {
        // About half of all rows start unread, since Math.random returns a value in [0, 1).
        unread.value = Math.random() > 0.5
        when (type) {
            ServiceMsgType.OFFER_MSG -> {
                typeString.value = "服务报价单"
                title.value = "确定服务报价单"
                content.value = "安装服务收费报价单 美的燃气热水器…"
            }
            ServiceMsgType.SCHEDULE_MSG -> {
                typeString.value = "进度通知"
                title.value = "已完成"
                content.value = "安装服务已完成"
            }
        }

        // Both message types open the same route, and the parent view model shows the fragment
        // rather than this row.
        itemClick = BindingCommand(BindingAction {
            val fragment = ARouter.getInstance()
                    .build("/mine/msg/service/offer")
                    .navigation()
            vm.switchFragment(fragment)
        })
    }
}
