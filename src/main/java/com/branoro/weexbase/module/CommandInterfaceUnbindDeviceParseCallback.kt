/*
 * Sends an unbind outcome back to the script. Both outcomes arrive as CallbackResp, are turned
 * into JSON with a fresh Gson, and go to the listener's callback or callbackFail; when the
 * matching callback is null, nothing is sent.
 */
package com.branoro.weexbase.module

import com.google.gson.Gson
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.module.utils.CallbackInterface

/**
 * Serializes unbind results to JSON for the owner's success or failure callback.
 */
class CommandInterfaceUnbindDeviceParseCallback(
    private val outer: CommandInterfaceUnbindDeviceListener
) : CallbackInterface<CallbackResp, CallbackResp> {
    override fun onSuccess(data: CallbackResp) {

        // invoke delivers a single result, so no later updates reach the script.
        outer.callback?.invoke(Gson().toJson(data))
    }

    override fun onFailed(data: CallbackResp) {
        outer.callbackFail?.invoke(Gson().toJson(data))

    }
}
