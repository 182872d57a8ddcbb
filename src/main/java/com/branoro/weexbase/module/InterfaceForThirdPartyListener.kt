/*
 * Forwards a parsed ThirdPartyCmd unchanged to the bridge under the INTERFACE_FOR_THIRD_PARTY
 * event code. The reply goes to a parse callback built around this listener.
 */
package com.branoro.weexbase.module

import com.branoro.baselib.utils.GsonUtils
import com.branoro.weexbase.entities.weex.cmd.ThirdPartyCmd
import com.branoro.weexbase.event.EventCode
import com.taobao.weex.bridge.JSCallback

class InterfaceForThirdPartyListener(
    private val bridge: BridgeModule,
    val callback: JSCallback?,
    val callbackFail: JSCallback?
) :
    GsonUtils.GsonListener<ThirdPartyCmd> {
    override fun onParse(t: ThirdPartyCmd) {
        bridge.sendMsg(
            EventCode.INTERFACE_FOR_THIRD_PARTY.ordinal,
            t,
            InterfaceForThirdPartyParseCallback(this)
        )
    }
}
