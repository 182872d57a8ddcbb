package com.branoro.bugu.utils.share

import android.content.Context
import com.branoro.bugu.BuguApplication
import com.branoro.weexbase.entities.weex.cmd.ShareMsgCmd
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.module.utils.CallbackInterface
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

/**
 * 分享链接. cmd.type 为 "wx"(微信好友) 或 "wxTimeline"(朋友圈) 时通过微信分享; 其他方式回调失败.
 * 成功指请求已交给微信, 不是用户已完成分享.
 */
object ShareUtils {

    fun share(context: Context?, cmd: ShareMsgCmd, callBack: CallbackInterface<CallbackResp, CallbackResp>?) {
        val scene = when (cmd.type) {
            "wx" -> SendMessageToWX.Req.WXSceneSession
            "wxTimeline" -> SendMessageToWX.Req.WXSceneTimeline
            else -> {
                callBack?.onFailed(CallbackResp(-1, "暂不支持该分享方式"))
                return
            }
        }
        val message = WXMediaMessage(WXWebpageObject(cmd.link))
        message.title = cmd.title
        message.description = cmd.desc
        val req = SendMessageToWX.Req()
        req.transaction = "webpage" + System.currentTimeMillis()
        req.message = message
        req.scene = scene
        if (BuguApplication.wxApi.sendReq(req)) {
            callBack?.onSuccess(CallbackResp(0, "success"))
        } else {
            callBack?.onFailed(CallbackResp(-1, "分享失败"))
        }
    }
}
