/*
 * Shares a link from a ShareMsgCmd to WeChat or QQ and reports the result through
 * CallbackInterface. share picks the WeChat scene from cmd.type, hands over to shareToQQ, or fails
 * at once for any other type. WeChat's result is decided by sendReq's return value, while QQ's
 * arrives later in an IUiListener. A null callBack means the results are dropped.
 */
package com.branoro.bugu.utils.share

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.branoro.baselib.utils.AppManager
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.utils.Constants
import com.branoro.weexbase.entities.weex.cmd.ShareMsgCmd
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.module.utils.CallbackInterface
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.connect.share.QQShare
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

/**
 * 分享链接. cmd.type 为 "wx"(微信好友) 或 "wxTimeline"(朋友圈) 时通过微信分享, "qq" 时通过 QQ 分享;
 * 其他方式回调失败. 微信的成功指请求已交给微信, 不是用户已完成分享; QQ 的结果由 QQ 回调.
 */
object ShareUtils {

    fun share(context: Context?, cmd: ShareMsgCmd, callBack: CallbackInterface<CallbackResp, CallbackResp>?) {
        // The when yields a scene only for the two WeChat types; its other branches return.
        val scene = when (cmd.type) {
            "wx" -> SendMessageToWX.Req.WXSceneSession
            "wxTimeline" -> SendMessageToWX.Req.WXSceneTimeline
            "qq" -> {
                // Uses context when it is an Activity and otherwise the current activity, which is
                // also used for a null context.
                shareToQQ(context as? Activity ?: AppManager.currentActivity(), cmd, callBack)
                return
            }
            else -> {
                callBack?.onFailed(CallbackResp(-1, "暂不支持该分享方式"))
                return
            }
        }
        // The link goes into a webpage object; title and desc become the message's title and
        // description.
        val message = WXMediaMessage(WXWebpageObject(cmd.link))
        message.title = cmd.title
        message.description = cmd.desc
        val req = SendMessageToWX.Req()
        // The millisecond timestamp keeps the transactions of successive shares distinct.
        req.transaction = "webpage" + System.currentTimeMillis()
        req.message = message
        req.scene = scene
        // false means the request could not be handed to WeChat.
        if (BuguApplication.wxApi.sendReq(req)) {
            callBack?.onSuccess(CallbackResp(0, "success"))
        } else {
            callBack?.onFailed(CallbackResp(-1, "分享失败"))
        }
    }

    private fun shareToQQ(activity: Activity?, cmd: ShareMsgCmd, callBack: CallbackInterface<CallbackResp, CallbackResp>?) {
        val params = Bundle()
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
        params.putString(QQShare.SHARE_TO_QQ_TITLE, cmd.title)
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, cmd.desc)
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, cmd.link)
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, cmd.imgUrl)
        // Each share builds a Tencent instance on the application context.
        Tencent.createInstance(Constants.QQ_APP_ID, BuguApplication.instance())
                .shareToQQ(activity, params, object : IUiListener {
                    override fun onComplete(response: Any?) {
                        callBack?.onSuccess(CallbackResp(0, "success"))
                    }

                    override fun onError(e: UiError) {
                        // QQ's error code and message are passed through unchanged.
                        callBack?.onFailed(CallbackResp(e.errorCode, e.errorMessage))
                    }

                    override fun onCancel() {
                        // A cancel is reported as a failure with -1, the same code the local
                        // failures use.
                        callBack?.onFailed(CallbackResp(-1, "分享已取消"))
                    }
                })
    }
}
