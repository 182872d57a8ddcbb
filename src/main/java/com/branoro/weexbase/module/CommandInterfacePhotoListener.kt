/*
 * Routes a photo command through the bridge module under the COMMAND_INTERFACE code, and reports
 * the PhotoResp or CallbackResp back to the page as JSON.
 */
package com.branoro.weexbase.module

import com.google.gson.Gson
import com.branoro.baselib.utils.GsonUtils
import com.branoro.weexbase.entities.weex.cmd.PhotoCmd
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.entities.weex.resp.PhotoResp
import com.branoro.weexbase.event.EventCode
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

class CommandInterfacePhotoListener(private val bridgeModule: BridgeModule, private val callback: JSCallback?, private val callbackFail: JSCallback?) : GsonUtils.GsonListener<PhotoCmd> {

    override fun onParse(t: PhotoCmd) {
        // Each reply is serialized by a new Gson instance; if the matching JS callback is null,
        // the reply is discarded.
        bridgeModule.sendMsg(EventCode.COMMAND_INTERFACE.ordinal, t, object : CallbackInterface<PhotoResp, CallbackResp> {
            override fun onSuccess(data: PhotoResp) {
                callback?.invoke(Gson().toJson(data))
            }

            override fun onFailed(data: CallbackResp) {
                callbackFail?.invoke(Gson().toJson(data))
            }
        })

    }

}
