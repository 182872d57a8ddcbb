/*
 * GsonUtils calls onParse with the parsed NativeSysCmd. It goes to BridgeModule.sendMsg under the
 * ordinal of EventCode.COMMAND_INTERFACE, together with a CommandInterfaceNativeSysParseCallback
 * wrapped around this listener, which later hands the reply text to callback or callbackFail.
 */
package com.branoro.weexbase.module

import com.branoro.baselib.utils.GsonUtils
import com.branoro.weexbase.entities.weex.cmd.NativeSysCmd
import com.branoro.weexbase.event.EventCode
import com.taobao.weex.bridge.JSCallback

/**
 * Forwards a parsed system command and expects plain string replies.
 */
class CommandInterfaceNativeSysListener(
    private val outer: BridgeModule,
    val callback: JSCallback?,
    val callbackFail: JSCallback?
) : GsonUtils.GsonListener<NativeSysCmd> {


    override fun onParse(t: NativeSysCmd) {
                // The helper reads callback and callbackFail from this object, so they stay
                // public.
                outer.sendMsg(EventCode.COMMAND_INTERFACE.ordinal, t, CommandInterfaceNativeSysParseCallback(this))

    }
}
