/*
 * GsonUtils calls onParse with the parsed UnbindDeviceCmd. It goes to BridgeModule.sendMsg under
 * the ordinal of EventCode.COMMAND_INTERFACE, together with a
 * CommandInterfaceUnbindDeviceParseCallback wrapped around this listener, which later sends the
 * CallbackResp of either outcome to callback or callbackFail as JSON.
 */
package com.branoro.weexbase.module

import com.branoro.baselib.utils.GsonUtils
import com.branoro.weexbase.entities.weex.cmd.UnbindDeviceCmd
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.event.EventCode
import com.taobao.weex.bridge.JSCallback

/**
 * Forwards a parsed unbind-device command and reports a CallbackResp either way.
 */
class CommandInterfaceUnbindDeviceListener(
    private val outer: BridgeModule,
    val callback: JSCallback?,
    val callbackFail: JSCallback?
) : GsonUtils.GsonListener<UnbindDeviceCmd> {


    override fun onParse(t: UnbindDeviceCmd) {
        // The helper reads this object's public callbacks, so they must not be made private.
        outer.sendMsg(EventCode.COMMAND_INTERFACE.ordinal, t, CommandInterfaceUnbindDeviceParseCallback(this))

    }
}
