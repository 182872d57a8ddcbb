/*
 * Forwards a back-handling command from a Weex page to the bridge module under the
 * COMMAND_INTERFACE code, and returns the string reply unchanged to the page's success or failure
 * callback.
 */
package com.branoro.weexbase.module

import com.branoro.baselib.utils.GsonUtils
import com.branoro.weexbase.entities.weex.cmd.BackHandleCmd
import com.branoro.weexbase.event.EventCode
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

class CommandInterfaceBackHandleListener(private val bridgeModule: BridgeModule,  private val callback: JSCallback?, private val callbackFail: JSCallback?)  : GsonUtils.GsonListener<BackHandleCmd>{

    /**
     * If either JS callback is null, that outcome is dropped without notice.
     */
    override fun onParse(t: BackHandleCmd) {
        bridgeModule.sendMsg(EventCode.COMMAND_INTERFACE.ordinal, t, object : CallbackInterface<String, String> {
            override fun onSuccess(data: String) {
                callback?.invoke(data)
            }

            override fun onFailed(data: String) {
                callbackFail?.invoke(data)
            }
        })
    }
}
