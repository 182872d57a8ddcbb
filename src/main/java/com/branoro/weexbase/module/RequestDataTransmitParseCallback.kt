/*
 * Sends the bridge's reply for a data-transmit request to the script callbacks of the listener
 * that made it. A successful ReturnDataResp is serialized with Gson, while a failure string is
 * passed through unchanged.
 */
package com.branoro.weexbase.module

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.branoro.weexbase.entities.weex.resp.ReturnDataResp
import com.branoro.weexbase.module.utils.CallbackInterface

class RequestDataTransmitParseCallback(private val listener: RequestDataTransmitListener) :
    CallbackInterface<ReturnDataResp<JsonObject>, String> {
    override fun onSuccess(data: ReturnDataResp<JsonObject>) {
        listener.callback?.invoke(Gson().toJson(data))
    }

    override fun onFailed(data: String) {
        listener.callbackFail?.invoke(data)
    }

}
