/*
 * Turns one push message into display state for the detail screen and lets the user answer a
 * home-group invitation. On construction it reports the message as read and, only for home-group
 * member-add messages, asks the server whether the invite was already answered. The LiveData
 * fields are filled once from the message's nested body. Either path, the server status reply or a
 * successful accept/refuse, ends in setInviteRespondButtonVisible. That call switches between the
 * pair of answer buttons and a single responded label.
 */
package com.branoro.bugu.ui.mine.msgCenter.sysMsg.detail

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.view.View

import com.google.gson.Gson
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.bugu.entity.callback.MessageSimpleCallback
import com.branoro.bugu.entity.req.MessageIdReq
import com.branoro.bugu.entity.resp.MsgResp
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.http.utils.LoginInvalidUtils
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.bugu.utils.DeviceIconHelp
import com.branoro.bugu.utils.PushHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class MsgSysDetailVM(application: Application, private val message: MsgResp.Message?) :
    BaseViewModel(application) {

    /**
     * Both calls start asynchronous work when the view model is built.
     */
    init {
        setMessageReadedIfNeed()
        getMessageStatusIfNeed(message?.messageBody?.extra?.pushType)
    }

    /**
     * Stays null when the message has no appliance type.
     */
    val icon = MutableLiveData<String>().apply {
        message?.messageBody?.extra?.applianceType?.let {
            value = DeviceIconHelp.getIconUrl(it)
        }
    }

    /**
     * Always set, even when both pushType and accept are null; the resulting icon is whatever
     * DeviceIconHelp returns for those inputs.
     */
    val placeRes = MutableLiveData<Int>().apply {
        val type = message?.messageBody?.extra?.accept
        value = DeviceIconHelp.getIcon(
            message?.messageBody?.extra?.pushType, type
        )
    }

    /**
     * The notification title wins, and the extra title is the fallback. The value is null when
     * both are missing.
     */
    val title = MutableLiveData<String>().apply {
        value = message?.messageBody?.notification?.title
            ?: message?.messageBody?.extra?.title
    }

    /**
     * Fallback order is notification content, then extra content, then extra tips.
     */
    val content = MutableLiveData<String>().apply {
        value = message?.messageBody?.notification?.content
            ?: message?.messageBody?.extra?.content
                    ?: message?.messageBody?.extra?.tips
    }

    val time = MutableLiveData<String>().apply {
        value = message?.messageBody?.extra?.pushTime
    }

    val confirmBtn = MutableLiveData<String>().apply { value = "同意" }

    val refuseBtn = MutableLiveData<String>().apply { value = "拒绝" }

    /**
     * Both the answer buttons and the responded label start hidden. Only a status reply or a
     * completed response reveals one of them.
     */
    val btnVisible = MutableLiveData<Int>().apply { value = View.GONE }

    val respondedButtonShowVisible = MutableLiveData<Int>().apply { value = View.GONE }

    /**
     * Tells the layout whether the responded label stands for an acceptance (true) or a refusal
     * (false).
     */
    val respondedButtonIsConfirm = MutableLiveData<Boolean>().apply { value = true }

    val respondedButtonShowText = MutableLiveData<String>()

    /**
     * Confirm sends "1". Refuse relies on the default "0" of responseInvite.
     */
    val confirmClick = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            responseInvite("1")
        }
    })

    val refuseClick = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            responseInvite()
        }
    })

    private fun setMessageReadedIfNeed() {
        // Only unread messages (readFlag 0) are reported. The local flag becomes 1 only after the
        // callback reports success, so a failed call leaves it 0.
        if (message != null && message!!.readFlag == 0) {
            PushHelper.setMessageReaded(message!!.messageId, object :
                MessageSimpleCallback {
                override fun msgCallback(isSuccess: Boolean) {
                    if (isSuccess) {
                        message?._readFlag = 1
                    }
                }
            })
        }
    }

    private fun getMessageStatusIfNeed(pushType: String?) {
        // Any other pushType, including null, makes no request, and both button groups stay
        // hidden.
        when (pushType) {
            "homegroup/member/add/send" -> {
                getMessageStatus()
            }
        }
    }

    private fun getMessageStatus() {
        // The request body is the message id serialized as JSON. It is null when there is no
        // message.
        val deviceMessageStatusReq = MessageIdReq(message?.messageId)
        val requestBody =
            RequestBody.create(
                MediaType.parse("application/json"),
                Gson().toJson(deviceMessageStatusReq)
            )
        RetrofitHelper.getMessageAPI()
            .getMessageStatus(requestBody)
            .subscribeOn(Schedulers.io())
            .compose(RxUtils.exceptionTransformer())
            .map(ApiResponseFunc())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null status means the invite is still unanswered, so the answer buttons are
                // shown. Otherwise types "accept-invite" reads as accepted and any other value as
                // refused. For example, "refuse-invite" shows "已拒绝" with isConfirm false.
                if (it.status == null) {
                    //无反馈  需要处理
                    setInviteRespondButtonVisible(true)
                } else {
                    //有反馈  不需要处理
                    setInviteRespondButtonVisible(false)
                    val isAccept = it.status?.types == "accept-invite"
                    respondedButtonShowText.value = if (isAccept) "已同意" else "已拒绝"
                    respondedButtonIsConfirm.value = isAccept
                }

            }, {
                // Errors go to LoginInvalidUtils with this view model. The visibility fields are
                // left unchanged.
                LoginInvalidUtils.handleInvalid(it, this@MsgSysDetailVM)
            }).isDisposed
    }


    /**
     * 设置respondInviteButton是否可见
     */
    internal fun setInviteRespondButtonVisible(visible: Boolean) {
        // The two groups are mutually exclusive: exactly one is VISIBLE after each call.
        if (visible) {
            //无反馈  需要处理
            btnVisible.value = View.VISIBLE
            respondedButtonShowVisible.value = View.GONE
        } else {
            //有反馈  不需要处理
            btnVisible.value = View.GONE
            respondedButtonShowVisible.value = View.VISIBLE
        }
    }

    private fun responseInvite(isConfirm: String = "0") {
        // Does nothing when the message has no homegroupId.
        if (message?.messageBody?.extra?.homegroupId != null)
            PushHelper.responseInvite(
                message?.messageBody?.extra?.homegroupId!!,
                isConfirm
            ) {
                // The steps run in order: answer the invite, then record the message status, then
                // switch the buttons. If the invite call fails, nothing changes and the user can
                // try again.
                if (it) {
                    // The UI switches once setMessageStatus invokes this callback. The shown label
                    // follows isConfirm ("1" is accepted, anything else is refused).
                    PushHelper.setMessageStatus(message?.messageId, isConfirm) {
                        //设置respondInviteButton不可见
                        setInviteRespondButtonVisible(false)

                        //如果点击同意
                        if (isConfirm == "1") {
                            respondedButtonIsConfirm.value = true
                            respondedButtonShowText.value = "已同意"
                        } else {
                            respondedButtonIsConfirm.value = false
                            respondedButtonShowText.value = "已拒绝"
                        }
                    }
                }
            }
    }
}
