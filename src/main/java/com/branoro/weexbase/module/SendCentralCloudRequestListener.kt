/*
 * Forwards a parsed CentralCloudCmd over the bridge under SEND_CENTRAL_CLOUD_REQUEST after giving
 * it a default HTTP method. The reply comes back through a parse callback that reads this
 * listener's callbacks.
 */
package com.branoro.weexbase.module

import android.text.TextUtils
import com.branoro.baselib.utils.GsonUtils
import com.branoro.weexbase.entities.weex.cmd.CentralCloudCmd
import com.branoro.weexbase.event.EventCode
import com.taobao.weex.bridge.JSCallback

class SendCentralCloudRequestListener(
    private val bridge: BridgeModule,
    val callback: JSCallback?,
    val callbackFail: JSCallback?
) : GsonUtils.GsonListener<CentralCloudCmd> {
    override fun onParse(t: CentralCloudCmd) {
        // A null or empty method becomes "POST"; any other value, including lowercase verbs, is
        // kept as given.
        t.method = if (TextUtils.isEmpty(t.method)) "POST" else t.method
        bridge.sendMsg(
            EventCode.SEND_CENTRAL_CLOUD_REQUEST.ordinal,
            t,
            SendCentralCloudRequestParseCallback(this)
        )
    }
}
