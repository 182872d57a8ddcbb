/*
 * Sends a share outcome back to the script. Success and failure both arrive as CallbackResp, are
 * turned into JSON with a fresh Gson, and go to the listener's callback or callbackFail; a null
 * callback drops the result.
 */
package com.branoro.weexbase.module

import com.google.gson.Gson
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.module.utils.CallbackInterface

/**
 * Serializes share results to JSON for the owner's success or failure callback.
 */
class CommandInterfaceShareMsgParseCallback(
    private val outer: CommandInterfaceShareMsgListener
) : CallbackInterface<CallbackResp, CallbackResp> {
    override fun onSuccess(data: CallbackResp) {
        // invoke gives a single result, so the callback ends here.
        outer.callback?.invoke(Gson().toJson(data))

    }

    override fun onFailed(data: CallbackResp) {
        outer.callbackFail?.invoke(Gson().toJson(data))

    }

}
