/*
 * Passes third-party interface results to script code as-is. Both outcomes are already strings, so
 * nothing is serialized before the matching callback is invoked.
 */
package com.branoro.weexbase.module

import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

class InterfaceForThirdPartyCallback(
    private val callback: JSCallback?,
    private val callbackFail: JSCallback?
) : CallbackInterface<String, String> {
    override fun onSuccess(data: String) {
        callback?.invoke(data)
    }

    override fun onFailed(data: String) {
        callbackFail?.invoke(data)
    }
}
