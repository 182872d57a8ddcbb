/*
 * Forwards a recording command to the bridge module and returns the outcome to the page as JSON,
 * typed as BaseResp on success and CallbackResp on failure.
 */
package com.branoro.weexbase.module

import com.google.gson.Gson
import com.branoro.baselib.utils.GsonUtils
import com.branoro.weexbase.entities.weex.cmd.RecordCmd
import com.branoro.weexbase.entities.weex.resp.BaseResp
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.event.EventCode
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

class CommandInterfaceRecordListener(private val bridgeModule: BridgeModule, private val callback: JSCallback?, private val callbackFail: JSCallback?): GsonUtils.GsonListener<RecordCmd> {

    override fun onParse(t: RecordCmd) {
        // Whatever the bridge sends back is passed on JSON-encoded; a null JS callback leaves that
        // outcome unreported.
        bridgeModule.sendMsg(EventCode.COMMAND_INTERFACE.ordinal, t, object : CallbackInterface<BaseResp, CallbackResp> {
            override fun onSuccess(data: BaseResp) {
                callback?.invoke(Gson().toJson(data))
            }

            override fun onFailed(data: CallbackResp) {
                callbackFail?.invoke(Gson().toJson(data))
            }
        })

    }

}
