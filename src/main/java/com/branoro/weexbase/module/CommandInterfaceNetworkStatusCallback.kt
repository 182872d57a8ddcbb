/*
 * Answers a network-status request. onSuccess turns the NetworkResp into JSON with a fresh Gson
 * and sends it to callback, while onFailed hands callbackFail the failure string as it came.
 */
package com.branoro.weexbase.module

import com.google.gson.Gson
import com.branoro.weexbase.entities.weex.resp.NetworkResp
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

/**
 * Serializes network info to JSON on success; failure text passes through unchanged.
 */
class CommandInterfaceNetworkStatusCallback(private val callback: JSCallback?, private val callbackFail: JSCallback?) : CallbackInterface<NetworkResp, String> {

    override fun onSuccess(data: NetworkResp) {
        // A null callback means the result is dropped.
        this.callback?.invoke(Gson().toJson(data))

    }

    override fun onFailed(data: String) {
        this.callbackFail?.invoke(data)

    }
}
