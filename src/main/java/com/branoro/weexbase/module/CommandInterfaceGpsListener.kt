/*
 * Sends a parsed GPS command to the bridge module under the COMMAND_INTERFACE code, and answers
 * the page through its JS callbacks once the reply arrives.
 */
package com.branoro.weexbase.module

import com.google.gson.Gson
import com.branoro.baselib.utils.GsonUtils
import com.branoro.weexbase.entities.weex.cmd.GetGPSCmd
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.entities.weex.resp.GetGPSResp
import com.branoro.weexbase.event.EventCode
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

class CommandInterfaceGpsListener(private val bridgeModule: BridgeModule, private val callback: JSCallback?, private val callbackFail: JSCallback?) : GsonUtils.GsonListener<GetGPSCmd> {

    override fun onParse(t: GetGPSCmd) {
        // Both outcomes carry objects, so each is turned into JSON before it reaches the page; a
        // null callback means that result is not reported.
        bridgeModule.sendMsg(EventCode.COMMAND_INTERFACE.ordinal, t, object : CallbackInterface<GetGPSResp, CallbackResp> {
            override fun onSuccess(data: GetGPSResp) {
                callback?.invoke(Gson().toJson(data))
            }

            override fun onFailed(data: CallbackResp) {
                callbackFail?.invoke(Gson().toJson(data))
            }
        })

    }

}
