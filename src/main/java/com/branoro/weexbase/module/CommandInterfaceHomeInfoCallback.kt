/*
 * Answers a home-info request. onSuccess turns the HomeInfoResp into JSON with a fresh Gson and
 * sends it to callback, while onFailed hands callbackFail the failure string without wrapping it.
 */
package com.branoro.weexbase.module

import com.google.gson.Gson
import com.branoro.weexbase.entities.weex.resp.HomeInfoResp
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

/**
 * Serializes home info to JSON on success; failure text passes through unchanged.
 */
class CommandInterfaceHomeInfoCallback(
    private val callback: JSCallback?,
    private val callbackFail: JSCallback?
) : CallbackInterface<HomeInfoResp, String> {
    override fun onSuccess(data: HomeInfoResp) {
        // A null callback means the result is dropped.
        this.callback?.invoke(Gson().toJson(data))
    }

    override fun onFailed(data: String) {
        this.callbackFail?.invoke(data)

    }
}
