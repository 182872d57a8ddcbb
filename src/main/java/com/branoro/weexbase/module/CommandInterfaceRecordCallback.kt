/*
 * Receives recording results and forwards them to Weex: a RecordResp is encoded as JSON for the
 * success callback, and a failure string is handed over unchanged.
 */
package com.branoro.weexbase.module

import com.google.gson.Gson
import com.branoro.weexbase.entities.weex.resp.RecordResp
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

class CommandInterfaceRecordCallback(private val callback: JSCallback?, private val callbackFail: JSCallback?) : CallbackInterface<RecordResp, String> {

    override fun onSuccess(data: RecordResp) {
        callback?.invoke(Gson().toJson(data))
    }

    override fun onFailed(data: String) {
        callbackFail?.invoke(data)
    }

}
