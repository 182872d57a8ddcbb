/*
 * Hands a decoded CallTelCmd to bridgeModule as a command-interface message and relays the outcome
 * to the script, success through callback and failure through callbackFail, both as the plain
 * strings received, with no JSON encoding.
 */
package com.branoro.weexbase.module

import com.branoro.baselib.utils.GsonUtils
import com.branoro.weexbase.entities.weex.cmd.CallTelCmd
import com.branoro.weexbase.event.EventCode
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

class CallTelCmdListener(
        private val bridgeModule: BridgeModule,
        private val callback: JSCallback?,
        private val callbackFail: JSCallback?
) : GsonUtils.GsonListener<CallTelCmd> {

    override fun onParse(t: CallTelCmd) {
       // The numeric code sent is the enum ordinal, so reordering the EventCode constants changes
       // it.
       bridgeModule.sendMsg(EventCode.COMMAND_INTERFACE.ordinal,t,object : CallbackInterface<String,String> {
           override fun onSuccess(data: String) {
               callback?.invoke(data)
           }

           override fun onFailed(data: String) {
               callbackFail?.invoke(data)
           }

       })
    }
}
