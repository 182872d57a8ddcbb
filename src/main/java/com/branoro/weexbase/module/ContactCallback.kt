/*
 * Turns contact results into JSON for the script, ContactResp to callback on success and
 * CallbackResp to callbackFail on failure, using a new Gson per call and sending nothing when that
 * callback is null.
 */
package com.branoro.weexbase.module

import com.google.gson.Gson
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.entities.weex.resp.ContactResp
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

class ContactCallback(private val callback: JSCallback?, private val callbackFail: JSCallback?) : CallbackInterface<ContactResp,CallbackResp> {

    override fun onSuccess(data: ContactResp) {
        callback?.invoke(Gson().toJson(data))
    }

    override fun onFailed(data: CallbackResp) {
        callbackFail?.invoke(Gson().toJson(data))
    }

}
