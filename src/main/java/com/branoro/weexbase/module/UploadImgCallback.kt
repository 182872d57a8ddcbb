package com.branoro.weexbase.module

import com.google.gson.Gson
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.entities.weex.resp.UploadImgResp
import com.branoro.weexbase.module.utils.CallbackInterface

/**
 * Relays upload results to the script callbacks held by its owner.
 * Reports upload progress through the listener's callbacks, which may be called many times per
 * upload.
 */
class UploadImgCallback(private val listener: CommandInterfaceUploadImgToMasListener) : CallbackInterface<UploadImgResp,CallbackResp>{

    override fun onSuccess(data: UploadImgResp) {
        // Only progress exactly 100 releases the callback; values such as 40 keep it alive for
        // later updates.
        if (data.progress == 100){
            listener.callback?.invoke(Gson().toJson(data))
        }else {
            listener.callback?.invokeAndKeepAlive(Gson().toJson(data))
        }
    }

    override fun onFailed(data: CallbackResp) {
        // A failure releases the fail callback at once, whatever progress was reported before.
        listener.callbackFail?.invoke(Gson().toJson(data))
    }

}
