/*
 * Parses share-panel commands for the bridge. It passes each parsed command to BridgeModule as a
 * SHOW_SHARE_PANEL message and sends the serialized result to the matching JS callback.
 */
package com.branoro.weexbase.module

import android.text.TextUtils
import com.google.gson.Gson
import com.branoro.baselib.utils.GsonUtils
import com.branoro.weexbase.entities.weex.cmd.SharePanelCmd
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.event.EventCode
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

/**
 * 显示分享 listener
 */
class SharePanelListener(private val bridge: BridgeModule,
                         private val callback: JSCallback?,
                         private val callbackFail: JSCallback?) : GsonUtils.GsonListener<SharePanelCmd> {
    override fun onParse(t: SharePanelCmd) {
        // A missing or empty type defaults to "link". For example, a type of "" is sent as "link",
        // while "image" is kept as it is.
        t.type = if (TextUtils.isEmpty(t.type)) "link" else t.type
        // The enum ordinal serves as the message code. Success and failure payloads are turned
        // into JSON by Gson, and each callback is optional.
        bridge.sendMsg(EventCode.SHOW_SHARE_PANEL.ordinal, t, object : CallbackInterface<CallbackResp, CallbackResp> {
            override fun onSuccess(data: CallbackResp) {
                callback?.invoke(Gson().toJson(data))
            }

            override fun onFailed(data: CallbackResp) {
                callbackFail?.invoke(Gson().toJson(data))
            }
        })
    }
}
