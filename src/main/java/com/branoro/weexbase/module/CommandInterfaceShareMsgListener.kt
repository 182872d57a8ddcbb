/*
 * GsonUtils calls onParse with the parsed ShareMsgParams. BridgeModule.sendMsg receives them under
 * the ordinal of EventCode.COMMAND_INTERFACE, together with a
 * CommandInterfaceShareMsgParseCallback wrapped around this listener, which later sends the
 * CallbackResp of either outcome to callback or callbackFail as JSON.
 */
package com.branoro.weexbase.module

import com.branoro.baselib.utils.GsonUtils
import com.branoro.weexbase.entities.weex.cmd.ShareMsgParams
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.event.EventCode
import com.taobao.weex.bridge.JSCallback

/**
 * Forwards parsed share parameters and reports a CallbackResp on both success and failure.
 */
class CommandInterfaceShareMsgListener(
    private val outer: BridgeModule,
    val callback: JSCallback?,
    val callbackFail: JSCallback?
) : GsonUtils.GsonListener<ShareMsgParams> {

    override fun onParse(t: ShareMsgParams) {
        // The helper reads this object's public callbacks, so they must remain visible.
        outer.sendMsg(EventCode.COMMAND_INTERFACE.ordinal, t, CommandInterfaceShareMsgParseCallback(this))

    }
}
