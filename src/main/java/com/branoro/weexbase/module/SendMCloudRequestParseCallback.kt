/*
 * Returns the bridge's M cloud reply to script code. A DataResp on success or a CallbackResp on
 * failure is serialized with Gson and sent to the listener's matching callback.
 */
package com.branoro.weexbase.module

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.entities.weex.resp.DataResp
import com.branoro.weexbase.module.utils.CallbackInterface

class SendMCloudRequestParseCallback(private val listener: SendMCloudRequestListener) :
    CallbackInterface<DataResp<JsonObject>, CallbackResp> {
    override fun onSuccess(data: DataResp<JsonObject>) {
        listener.callback?.invoke(Gson().toJson(data))
    }

    override fun onFailed(data: CallbackResp) {
        listener.callbackFail?.invoke(Gson().toJson(data))
    }
}
