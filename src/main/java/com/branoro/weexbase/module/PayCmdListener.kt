/*
 * Hands a decoded PayCmd to bridgeModule as a command-interface message and passes the outcome to
 * the script as plain strings, success through callback and failure through callbackFail, without
 * JSON encoding.
 */
package com.branoro.weexbase.module

import com.branoro.baselib.utils.GsonUtils
import com.branoro.weexbase.entities.weex.cmd.PayCmd
import com.branoro.weexbase.event.EventCode
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

class PayCmdListener (
        private val bridgeModule: BridgeModule,
        private val callback: JSCallback?,
        private val callbackFail: JSCallback?
) : GsonUtils.GsonListener<PayCmd> {

    override fun onParse(t: PayCmd) {
        bridgeModule.sendMsg(EventCode.COMMAND_INTERFACE.ordinal,t,object : CallbackInterface<String,String> {
            override fun onSuccess(data: String) {
                // The string reaches the script exactly as received, and a null callback drops it
                // silently.
                callback?.invoke(data);
            }

            override fun onFailed(data: String) {
                callbackFail?.invoke(data);
            }

        })
    }

}
