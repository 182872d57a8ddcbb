/*
 * Relays commands whose answer is already text: success goes to callback and failure to
 * callbackFail, each as given, and the result is dropped when that callback is null.
 */
package com.branoro.weexbase.module

import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

/**
 * Passes string results unchanged to whichever callback matches the outcome.
 */
class CommandInterfaceStringCallback(private val callback: JSCallback?, private val callbackFail: JSCallback?) : CallbackInterface<String, String> {


    override fun onSuccess(data: String) {
        // A null callback means the result is dropped.
        callback?.invoke(data)
    }

    override fun onFailed(data: String) {
        callbackFail?.invoke(data)
    }

}
