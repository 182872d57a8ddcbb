/*
 * Forwards a decoded MulPhotoCmd to bridgeModule as a command-interface message and returns the
 * result to the script in JSON, a MulPhotoResp through callback on success or a CallbackResp
 * through callbackFail on failure.
 */
package com.branoro.weexbase.module

import com.google.gson.Gson
import com.branoro.baselib.utils.GsonUtils
import com.branoro.weexbase.entities.weex.cmd.MulPhotoCmd
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.entities.weex.resp.MulPhotoResp
import com.branoro.weexbase.event.EventCode
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

class MulPhotoCmdListener (
        private val bridgeModule: BridgeModule,
        private val callback: JSCallback?,
        private val callbackFail: JSCallback?
) : GsonUtils.GsonListener<MulPhotoCmd> {

    override fun onParse(t: MulPhotoCmd) {
        bridgeModule.sendMsg(EventCode.COMMAND_INTERFACE.ordinal,t,object : CallbackInterface<MulPhotoResp,CallbackResp>{
            override fun onSuccess(data: MulPhotoResp) {
                // The result goes out in one invoke, not invokeAndKeepAlive, so the script
                // callback is answered once, and a null callback drops it.
                callback?.invoke(Gson().toJson(data))
            }

            override fun onFailed(data: CallbackResp) {
                callbackFail?.invoke(Gson().toJson(data))
            }

        })
    }

}
