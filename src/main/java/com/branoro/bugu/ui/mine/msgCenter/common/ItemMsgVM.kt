/*
 * Builds the bound display state for one message row: title, icon URL, fallback icon resource,
 * time and content, each exposed as LiveData. The title comes from the notification when it has
 * one, otherwise from the extra already on the message. When the extras JSON string is present it
 * is parsed through GsonUtils, stored back on the message, and then drives the icon, time and
 * content. Row clicks and deletes go to an ItemNavigator supplied by the owner, along with the
 * message, or its id plus this item.
 */
package com.branoro.bugu.ui.mine.msgCenter.common

import android.arch.lifecycle.MutableLiveData
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.databingBase.ItemBaseViewModel
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.baselib.utils.GsonUtils
import com.branoro.bugu.entity.resp.MsgResp
import com.branoro.bugu.utils.DeviceIconHelp
import com.branoro.bugu.utils.PojoMutableLiveData

class ItemMsgVM(vm: BaseViewModel, navigator: ItemMsgVM.ItemNavigator, message: MsgResp.Message) : ItemBaseViewModel<BaseViewModel>(vm) {
    val icon = MutableLiveData<String>()
    val placeRes = MutableLiveData<Int>()
    val title = MutableLiveData<String>()
    val content = MutableLiveData<String>()
    val time = MutableLiveData<String>()
    /**
     * Wraps the same message object that init mutates, so the parsed extra stored there is also
     * visible through this LiveData.
     */
    val mMsg = PojoMutableLiveData<MsgResp.Message>().apply {
        value = message
    }

    init {
        // Prefer the notification title; fall back to the title in the parsed extra, which is
        // read again once extras have been parsed below.
        title.value = if (message.messageBody?.notification != null && message.messageBody!!.notification!!.title != null) {
            message.messageBody!!.notification!!.title
        } else message.messageBody?.extra?.title

        // Icon, place resource, time and content are set only inside onParse, so a message whose
        // extras string is null leaves them all empty.
        message.messageBody?.extras?.let {
            GsonUtils.fromJson(message.messageBody!!.extras, MsgResp.Message.MessageBodyBean.ExtrasBean::class.java, object : GsonUtils.GsonListener<MsgResp.Message.MessageBodyBean.ExtrasBean>{
                override fun onParse(t: MsgResp.Message.MessageBodyBean.ExtrasBean) {
                    // Storing the parsed bean on the shared message means the message later handed
                    // to itemClick carries it too.
                    message.messageBody.extra = t
                    if (message.messageBody!!.notification?.title == null) {
                        this@ItemMsgVM.title.value = t.title
                    }
                    message.messageBody.extra.apply {
                        // A null appliance type leaves icon unset, while placeRes below is still
                        // chosen from pushType and accept.
                        applianceType?.let {
                            icon.value = DeviceIconHelp.getIconUrl(applianceType)
                        }
                        placeRes.value = DeviceIconHelp.getIcon(pushType, accept)
                        time.value = pushTime
                        // Content is chosen in order: notification content, then extra content,
                        // then extra tips; for example, with no notification and a null extra
                        // content, the tips text is shown.
                        this@ItemMsgVM.content.value = if (message.messageBody!!.notification != null && message.messageBody!!.notification!!.content != null) {
                            message.messageBody!!.notification!!.content
                        } else message.messageBody!!.extra.content ?: message.messageBody!!.extra.tips
                    }
                }
            })
        }

    }

    /**
     * 点击item跳转
     */
    val itemClick: BindingCommand<Any> = BindingCommand(BindingAction {
        navigator.itemClick(message)
    })

    /**
     * 删除消息
     */
    val deleteClick: BindingCommand<Any> = BindingCommand(BindingAction {
        // Passing this item lets the navigator tell which row the deleted id belongs to.
        navigator.itemDelete(message.messageId, this@ItemMsgVM)
    })

    interface ItemNavigator {
        fun itemDelete(messageId: String, itemVm: ItemMsgVM)
        fun itemClick(message: MsgResp.Message)
    }

}
