/*
 * Answers a user-info request. onSuccess turns the UserInfoResp into JSON with a fresh Gson and
 * sends it to callback, while onFailed hands callbackFail the failure string as it came.
 */
package com.branoro.weexbase.module

import com.google.gson.Gson
import com.branoro.weexbase.entities.weex.resp.UserInfoResp
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

/**
 * Serializes user info to JSON on success; failure text passes through unchanged.
 */
class CommandInterfaceUserInfoCallback(private val callback: JSCallback?, private val callbackFail: JSCallback?) : CallbackInterface<UserInfoResp, String> {

    override fun onSuccess(data: UserInfoResp) {
        // A null callback silently drops the result.
        callback?.invoke(Gson().toJson(data))
    }

    override fun onFailed(data: String) {
        callbackFail?.invoke(data)
    }
}
