/*
 * Adds the API version to the front of a parsed SendMCloudCmd's URL, then sends the command over
 * the bridge under SEND_M_CLOUD_REQUEST. A parse callback tied to this listener handles the reply.
 */
package com.branoro.weexbase.module

import android.text.TextUtils
import com.branoro.baselib.utils.GsonUtils
import com.branoro.weexbase.entities.weex.cmd.SendMCloudCmd
import com.branoro.weexbase.event.EventCode
import com.taobao.weex.bridge.JSCallback

class SendMCloudRequestListener(
    private val bridge: BridgeModule,
    val callback: JSCallback?,
    val callbackFail: JSCallback?
) : GsonUtils.GsonListener<SendMCloudCmd> {
    override fun onParse(t: SendMCloudCmd) {
        // The version is set before the URL is built, so an empty version is written back into the
        // command as "v1".
        t.version = if (TextUtils.isEmpty(t.version)) "v1" else t.version
        // Example: an empty version with url "device/list" gives "/v1/device/list". A url that
        // begins with "/" keeps it, giving "/v1//device/list".
        t.url = "/${t.version}/${t.url}"
        bridge.sendMsg(
            EventCode.SEND_M_CLOUD_REQUEST.ordinal,
            t,
            SendMCloudRequestParseCallback(this)
        )
    }
}
