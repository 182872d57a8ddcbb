/*
 * Passes a decoded CityInfoCmd to bridgeModule as a command-interface message and answers the
 * script in JSON: a CityInfoResp goes to callback on success, a CallbackResp to callbackFail on
 * failure.
 */
package com.branoro.weexbase.module

import com.google.gson.Gson
import com.branoro.baselib.utils.GsonUtils
import com.branoro.weexbase.entities.weex.cmd.CityInfoCmd
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.entities.weex.resp.CityInfoResp
import com.branoro.weexbase.event.EventCode
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

class CityInfoCmdListener(
        private val bridgeModule: BridgeModule,
        private val callback: JSCallback?,
        private val callbackFail: JSCallback?
) : GsonUtils.GsonListener<CityInfoCmd> {

    override fun onParse(t: CityInfoCmd) {
        bridgeModule.sendMsg(EventCode.COMMAND_INTERFACE.ordinal,t,object : CallbackInterface<CityInfoResp,CallbackResp>{
            override fun onSuccess(data: CityInfoResp) {
                // A null callback drops the result without error, and invoke, unlike
                // invokeAndKeepAlive, answers the script callback once.
                callback?.invoke(Gson().toJson(data))
            }

            override fun onFailed(data: CallbackResp) {
                callbackFail?.invoke(Gson().toJson(data))
            }

        })
    }
}
