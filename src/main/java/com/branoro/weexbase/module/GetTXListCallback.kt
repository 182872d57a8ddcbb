/*
 * Sends a wrapped list of SuiteDeviceResp items, or a failure response, to script code. Both are
 * turned into JSON strings with a new Gson instance on each call.
 */
package com.branoro.weexbase.module

import com.google.gson.Gson
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.entities.weex.resp.DataResp
import com.branoro.weexbase.entities.weex.resp.SuiteDeviceResp
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

class GetTXListCallback(private val callback: JSCallback?, private val callbackFail: JSCallback?) :
    CallbackInterface<DataResp<List<SuiteDeviceResp>>, CallbackResp> {
    override fun onSuccess(data: DataResp<List<SuiteDeviceResp>>) {
        callback?.invoke(Gson().toJson(data))
    }

    override fun onFailed(data: CallbackResp) {
        // Failures go only to callbackFail, never to callback.
        callbackFail?.invoke(Gson().toJson(data))
    }
}
