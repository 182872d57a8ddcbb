/*
 * Routes the bridge's string reply for a third-party command to the script callbacks held by the
 * listener that issued it. The text is passed on unchanged.
 */
package com.branoro.weexbase.module

import com.branoro.weexbase.module.utils.CallbackInterface

class InterfaceForThirdPartyParseCallback(private val listener: InterfaceForThirdPartyListener) :
    CallbackInterface<String, String> {
    override fun onSuccess(data: String) {
        listener.callback?.invoke(data)
    }

    override fun onFailed(data: String) {
        listener.callbackFail?.invoke(data)
    }

}
