/*
 * Reports the result of opening a control panel page: a BaseResp on success or a CallbackResp on
 * failure. Each is serialized with Gson and passed to the listener's matching script callback.
 */
package com.branoro.weexbase.module

import com.google.gson.Gson
import com.branoro.weexbase.entities.weex.resp.BaseResp
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.module.utils.CallbackInterface

class ShowControlPanelPageParseCallback(private val listener: ShowControlPanelPageListener) :
    CallbackInterface<BaseResp, CallbackResp> {
    override fun onSuccess(data: BaseResp) {
        listener.callback?.invoke(Gson().toJson(data))
    }

    override fun onFailed(data: CallbackResp) {
        listener.callbackFail?.invoke(Gson().toJson(data))
    }
}
