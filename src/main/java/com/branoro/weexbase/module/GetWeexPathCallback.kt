/*
 * Returns a Weex path result to script code as Gson JSON. This type takes only a success callback,
 * so a failure message reaches no script callback.
 */
package com.branoro.weexbase.module

import com.google.gson.Gson
import com.branoro.weexbase.entities.weex.resp.WeexPathResp
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

class GetWeexPathCallback(private val callback: JSCallback?) :
    CallbackInterface<WeexPathResp, String> {
    override fun onSuccess(data: WeexPathResp) {
        callback?.invoke(Gson().toJson(data))
    }

    override fun onFailed(data: String) {
    }
}
