/*
 * Sends a decoded SearchMapAddrCmd through bridgeModule on the command-interface event and returns
 * the outcome in JSON, a SearchMapAddrResp to callback on success and a CallbackResp to
 * callbackFail on failure.
 */
package com.branoro.weexbase.module

import com.google.gson.Gson
import com.branoro.baselib.utils.GsonUtils
import com.branoro.weexbase.entities.weex.cmd.SearchMapAddrCmd
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.entities.weex.resp.SearchMapAddrResp
import com.branoro.weexbase.event.EventCode
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

class SearchMapAddrCmdListener (
        private val bridgeModule: BridgeModule,
        private val callback: JSCallback?,
        private val callbackFail: JSCallback?
) : GsonUtils.GsonListener<SearchMapAddrCmd> {

    override fun onParse(t: SearchMapAddrCmd) {
        // The numeric code sent is the ordinal of COMMAND_INTERFACE, which shifts if EventCode
        // constants are reordered.
        bridgeModule.sendMsg(EventCode.COMMAND_INTERFACE.ordinal,t,object : CallbackInterface<SearchMapAddrResp,CallbackResp>{
            override fun onSuccess(data: SearchMapAddrResp) {
                // Each call builds a new Gson, and a null callback drops the result.
                callback?.invoke(Gson().toJson(data))
            }

            override fun onFailed(data: CallbackResp) {
                callbackFail?.invoke(Gson().toJson(data))
            }

        })
    }
}
