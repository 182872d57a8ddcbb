/*
 * Hands a native-page jump command to the bridge module and passes the string result straight back
 * to the matching JS callback.
 */
package com.branoro.weexbase.module

import com.branoro.baselib.utils.GsonUtils
import com.branoro.weexbase.entities.weex.cmd.JumpNativePageCmd
import com.branoro.weexbase.event.EventCode
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

class CommandInterfaceJumpPageListener(private val bridgeModule: BridgeModule, private val callback: JSCallback?, private val callbackFail: JSCallback?) : GsonUtils.GsonListener<JumpNativePageCmd> {

    override fun onParse(t: JumpNativePageCmd) {
        // Unlike the object-typed listeners, both results here are already strings, so nothing is
        // serialized.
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
