package com.branoro.weexbase.module

import com.google.gson.Gson
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.entities.weex.resp.UploadImgResp
import com.branoro.weexbase.module.utils.CallbackInterface

/**
 * Relays upload results to the script callbacks held by its owner.
 */
class BridgeModuleCommandInterface29OnParse1(
    private val outer: BridgeModuleCommandInterface29
) : CallbackInterface<UploadImgResp, CallbackResp> {

    override fun onSuccess(data: UploadImgResp) {
        // A progress of 100 is final and releases the callback; any other value keeps it open for
        // more reports.
        if (data.progress == 100) {
            outer.callback?.invoke(Gson().toJson(data))
        } else {
            outer.callback?.invokeAndKeepAlive(Gson().toJson(data))
        }
    }


    override fun onFailed(data: CallbackResp) {
        outer.callbackFail?.invoke(Gson().toJson(data))
    }

}
