/*
 * Sends an access-token answer to the script. Either outcome is a DataResp of String, turned into
 * JSON with a fresh Gson and passed to callback or callbackFail, or dropped when that callback is
 * null.
 */
package com.branoro.weexbase.module

import com.google.gson.Gson
import com.branoro.weexbase.entities.weex.resp.DataResp
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

class GetAccessTokenCallback(
    private val callback: JSCallback?,
    private val callbackFail: JSCallback?
) : CallbackInterface<DataResp<String>, DataResp<String>> {
    /**
     * Both outcomes carry a DataResp and are sent as JSON.
     */
    override fun onSuccess(data: DataResp<String>) {
        callback?.invoke(Gson().toJson(data))
    }

    override fun onFailed(data: DataResp<String>) {
        callbackFail?.invoke(Gson().toJson(data))
    }
}
