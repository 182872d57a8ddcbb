/*
 * GsonUtils calls onParse with the parsed UploadImgCmd. It goes to BridgeModule.sendMsg under the
 * ordinal of EventCode.COMMAND_INTERFACE, and an UploadImgCallback wrapped around this listener
 * carries the replies to callback or callbackFail.
 */
package com.branoro.weexbase.module

import com.branoro.baselib.utils.GsonUtils
import com.branoro.weexbase.entities.weex.cmd.UploadImgCmd
import com.branoro.weexbase.entities.weex.resp.UploadImgResp
import com.branoro.weexbase.event.EventCode
import com.taobao.weex.bridge.JSCallback

/**
 * Forwards a parsed upload-image command without checking or changing its path.
 */
class CommandInterfaceUploadImgToMasListener(
    private val outer: BridgeModule,
    val callback: JSCallback?,
    val callbackFail: JSCallback?
) : GsonUtils.GsonListener<UploadImgCmd> {


    override fun onParse(t: UploadImgCmd) {
        // Replies come back through a helper that reads this object's callbacks.
        outer.sendMsg(EventCode.COMMAND_INTERFACE.ordinal, t, UploadImgCallback(this))
    }
}
