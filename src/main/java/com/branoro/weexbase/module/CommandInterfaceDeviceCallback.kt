/*
 * Relays device replies to Weex: on success the DeviceResp is serialized to JSON, on failure the
 * string passes through unchanged, and a null callback drops that outcome.
 */
package com.branoro.weexbase.module

import com.google.gson.Gson
import com.branoro.weexbase.entities.weex.resp.DeviceResp
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

class CommandInterfaceDeviceCallback(private val callback: JSCallback?, private val callbackFail: JSCallback?) : CallbackInterface<DeviceResp, String> {

    override fun onSuccess(data: DeviceResp) {
        callback?.invoke(Gson().toJson(data))
    }

    override fun onFailed(data: String) {
        callbackFail?.invoke(data)
    }

}
