/*
 * Sends the result of a token lookup to script code as JSON text. Which callback fires depends on
 * which CallbackInterface method is called.
 */
package com.branoro.weexbase.module

import com.google.gson.Gson
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.entities.weex.resp.TokenResp
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

class GetAuthTokenCallback(
    private val callback: JSCallback?,
    private val callbackFail: JSCallback?
) : CallbackInterface<TokenResp, CallbackResp> {
    override fun onSuccess(data: TokenResp) {
        // A null success callback makes this a no-op; each call builds a fresh Gson instance.
        callback?.invoke(Gson().toJson(data))
    }

    override fun onFailed(data: CallbackResp) {
        callbackFail?.invoke(Gson().toJson(data))
    }
}
