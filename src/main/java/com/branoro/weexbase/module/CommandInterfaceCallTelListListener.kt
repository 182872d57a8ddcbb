/*
 * GsonUtils calls onParse with the parsed CallTelListCmd. It goes to BridgeModule.sendMsg under
 * the ordinal of EventCode.COMMAND_INTERFACE, together with a
 * CommandInterfaceCallTelListParseCallback wrapped around this listener, which later hands the
 * reply text to callback or callbackFail.
 */
package com.branoro.weexbase.module

import com.branoro.baselib.utils.GsonUtils
import com.branoro.weexbase.entities.weex.cmd.CallTelListCmd
import com.branoro.weexbase.event.EventCode
import com.taobao.weex.bridge.JSCallback

/**
 * Forwards a parsed call-list command and expects plain string replies.
 */
class CommandInterfaceCallTelListListener(
    private val outer: BridgeModule,
    val callback: JSCallback?,
    val callbackFail: JSCallback?
) : GsonUtils.GsonListener<CallTelListCmd> {


    override fun onParse(t: CallTelListCmd) {
        // The helper reads callback and callbackFail from this object, which is why they are
        // public.
        outer.sendMsg(EventCode.COMMAND_INTERFACE.ordinal, t, CommandInterfaceCallTelListParseCallback(this))

    }
}
