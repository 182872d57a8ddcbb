/*
 * Forwards a decoded WeatherInfoCmd to bridgeModule as a command-interface message and answers the
 * script in JSON, a WeatherInfoResp through callback on success or a CallbackResp through
 * callbackFail on failure.
 */
package com.branoro.weexbase.module

import com.google.gson.Gson
import com.branoro.baselib.utils.GsonUtils
import com.branoro.weexbase.entities.weex.cmd.WeatherInfoCmd
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.entities.weex.resp.WeatherInfoResp
import com.branoro.weexbase.event.EventCode
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

class WeatherInfoCmdListener(
        private val bridgeModule: BridgeModule,
        private val callback: JSCallback?,
        private val callbackFail: JSCallback?
) : GsonUtils.GsonListener<WeatherInfoCmd> {

    override fun onParse(t: WeatherInfoCmd) {
        // The event code is the enum ordinal, so the code sent depends on the declaration order of
        // EventCode.
        bridgeModule.sendMsg(EventCode.COMMAND_INTERFACE.ordinal,t,object : CallbackInterface<WeatherInfoResp,CallbackResp>{
            override fun onSuccess(data: WeatherInfoResp) {
                // A single invoke answers the script callback once, and nothing is sent when
                // callback is null.
                callback?.invoke(Gson().toJson(data))
            }

            override fun onFailed(data: CallbackResp) {
                callbackFail?.invoke(Gson().toJson(data))
            }

        })
    }
}
