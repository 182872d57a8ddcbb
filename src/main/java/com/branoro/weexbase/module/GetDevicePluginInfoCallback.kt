/*
 * Gives device plugin info, or a failure response, to script code as Gson-produced JSON. Each
 * outcome goes only to its own callback.
 */
package com.branoro.weexbase.module

import com.google.gson.Gson
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.entities.weex.resp.DevicePluginInfoResp
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

class GetDevicePluginInfoCallback(
    private val callback: JSCallback?,
    private val callbackFail: JSCallback?
) :
    CallbackInterface<DevicePluginInfoResp, CallbackResp> {
    override fun onSuccess(data: DevicePluginInfoResp) {
        // Nothing is sent when the page passed no success callback.
        callback?.invoke(Gson().toJson(data))
    }

    override fun onFailed(data: CallbackResp) {
        callbackFail?.invoke(Gson().toJson(data))
    }
}
