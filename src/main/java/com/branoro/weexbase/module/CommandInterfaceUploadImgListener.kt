package com.branoro.weexbase.module

import android.text.TextUtils
import com.google.gson.Gson
import com.branoro.baselib.utils.GsonUtils
import com.branoro.weexbase.entities.weex.cmd.UploadImgCmd
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.entities.weex.resp.UploadImgResp
import com.branoro.weexbase.event.EventCode
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

/**
 * Parses an upload-image command, trims a local file prefix from its path, then forwards it and
 * relays progress to the script side.
 */
class CommandInterfaceUploadImgListener(
    private val outer: BridgeModule,
    private val callbackFail: JSCallback?,
    private val callback: JSCallback?
) : GsonUtils.GsonListener<UploadImgCmd> {

    override fun onParse(t: UploadImgCmd) {
        // An empty or null path fails at once with an empty string and sends nothing.
        if (TextUtils.isEmpty(t.path)) {
            callbackFail?.invoke("")
            return
        }
        // strip the "file://local" prefix
        if (t.path!!.startsWith("file://local")) {
            t.path = t.path?.substring(12)
        }

        outer.sendMsg(EventCode.COMMAND_INTERFACE.ordinal, t, object : CallbackInterface<UploadImgResp, CallbackResp> {
            override fun onSuccess(data: UploadImgResp) {
                // Only a progress of 100 ends the callback; lower values keep it alive for further
                // updates.
                if (data.progress == 100) {
                    callback?.invoke(Gson().toJson(data))
                } else {
                    callback?.invokeAndKeepAlive(Gson().toJson(data))
                }
            }

            override fun onFailed(data: CallbackResp) {
                // Failure reports are JSON, unlike the empty string sent for a missing path.
                callbackFail?.invoke(Gson().toJson(data))
            }
        })

    }
}
