/*
 * Connects the native callback for startCmdProcess to Weex. A MessageResp<String> success is
 * serialized with Gson and passed to callback, and a CallbackResp failure goes to callbackFail. If
 * either JS callback is null, that outcome is dropped.
 */
package com.branoro.weexbase.module

import com.google.gson.Gson
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.entities.weex.resp.MessageResp
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

class StartCmdProcessCallback(private val callback: JSCallback?,
                              private val callbackFail: JSCallback?) : CallbackInterface<MessageResp<String>, CallbackResp> {
    override fun onSuccess(data: MessageResp<String>) {
        callback?.invoke(Gson().toJson(data))
    }

    override fun onFailed(data: CallbackResp) {
        callbackFail?.invoke(Gson().toJson(data))
    }

}
