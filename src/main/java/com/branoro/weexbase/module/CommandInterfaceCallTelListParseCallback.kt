/*
 * Delivers the reply strings of a call-list command to the JS callbacks held by its listener. When
 * the matching callback is null, the reply goes nowhere.
 */
package com.branoro.weexbase.module

import com.branoro.weexbase.module.utils.CallbackInterface

/**
 * Passes string results straight through to the owner's callbacks.
 */
class CommandInterfaceCallTelListParseCallback(
    private val outer: CommandInterfaceCallTelListListener
) : CallbackInterface<String, String> {
    override fun onSuccess(data: String) {

        // The string goes out as given, with no JSON wrapping.
        outer.callback?.invoke(data)
    }

    override fun onFailed(data: String) {
        outer.callbackFail?.invoke(data)

    }

}
