/*
 * Relays the string reply for a central cloud request, without any conversion, to the listener's
 * success or failure script callback.
 */
package com.branoro.weexbase.module

import com.branoro.weexbase.module.utils.CallbackInterface

class SendCentralCloudRequestParseCallback(private val listener: SendCentralCloudRequestListener) :
    CallbackInterface<String, String> {
    override fun onSuccess(data: String) {
        listener.callback?.invoke(data)
    }

    override fun onFailed(data: String) {
        listener.callbackFail?.invoke(data)
    }

}
