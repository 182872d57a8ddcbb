/*
 * Holds the detail screen state for one message. It parses the extras JSON into msgDetail and
 * derives the icon URL from the appliance type and the appliance name from a HomeHelper device
 * lookup by applianceId. An unread message is then reported as read. A null message leaves every
 * LiveData empty and sends no read request.
 */
package com.branoro.bugu.ui.mine.msgCenter.msgList.detail

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.content.Intent
import android.net.Uri
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.baselib.utils.GsonUtils
import com.branoro.bugu.entity.callback.MessageSimpleCallback
import com.branoro.bugu.entity.resp.MsgResp
import com.branoro.bugu.utils.DeviceIconHelp
import com.branoro.bugu.utils.HomeHelper
import com.branoro.bugu.utils.PushHelper

class DeviceMsgDetailVM(application: Application, message: MsgResp.Message?) : BaseViewModel(application){

    val msgDetail = MutableLiveData<MsgResp.Message.MessageBodyBean.ExtrasBean>()
    val icon = MutableLiveData<String>()
    val applianceName = MutableLiveData<String>()

    init {
        message?.let {
            val mMsg = it
            if (mMsg.messageBody?.extras != null) {
                GsonUtils.fromJson(mMsg.messageBody!!.extras, MsgResp.Message.MessageBodyBean.ExtrasBean::class.java, object : GsonUtils.GsonListener<MsgResp.Message.MessageBodyBean.ExtrasBean>{
                    override fun onParse(t: MsgResp.Message.MessageBodyBean.ExtrasBean) {
                        mMsg.messageBody.extra = t
                        msgDetail.value = t
                        t.apply {
                            // A null appliance type is passed as an empty string rather than
                            // skipped.
                            this@DeviceMsgDetailVM.icon.value = DeviceIconHelp.getIconUrl(applianceType ?: "")
                            // The name stays null when no device matches the appliance id.
                            this@DeviceMsgDetailVM.applianceName.value = HomeHelper.getDeviceByCode(applianceId)?.name
                        }
                    }
                })
            }

            // Runs whether or not extras were present.
            setMessageReadIfNeed(mMsg)
        }

    }

    private fun setMessageReadIfNeed(message: MsgResp.Message) {
        // Only a readFlag of 0 triggers the request, and the local flag becomes 1 only on a
        // successful callback, so a failed call leaves it 0 and the next opening tries again.
        if (message.readFlag == 0) {
            PushHelper.setMessageReaded(message.messageId, object : MessageSimpleCallback{
                override fun msgCallback(isSuccess: Boolean) {
                    if (isSuccess) {
                        message.set_readFlag(1)
                    }
                }
            })
        }
    }

    val contactClick: BindingCommand<Any> = BindingCommand(BindingAction {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:" + "4000000000")
        intent.data = data
        startActivity(intent)
    })
}
