/*
 * Relays status replies to Weex; success and failure share the StatusDataResp<String> type, both
 * are encoded to JSON with a new Gson, and a null callback drops the reply.
 */
package com.branoro.weexbase.module

import com.google.gson.Gson
import com.branoro.weexbase.entities.weex.resp.StatusDataResp
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

class CommandInterfaceStatusCallback(private val callback: JSCallback?, private val callbackFail: JSCallback?) : CallbackInterface<StatusDataResp<String>, StatusDataResp<String>> {

    override fun onSuccess(data: StatusDataResp<String>) {
        callback?.invoke(Gson().toJson(data))
    }

    override fun onFailed(data: StatusDataResp<String>) {
        callbackFail?.invoke(Gson().toJson(data))
    }

}
