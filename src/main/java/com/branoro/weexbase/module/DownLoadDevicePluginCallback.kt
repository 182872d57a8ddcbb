/*
 * Reports plugin download progress to the script. Each DownloadResp becomes JSON from a fresh
 * Gson, and its status chooses between invoke and invokeAndKeepAlive, so one script callback can
 * receive a series of reports. Failures arrive as CallbackResp and go to callbackFail as JSON. A
 * null callback drops the report.
 */
package com.branoro.weexbase.module

import com.google.gson.Gson
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.entities.weex.resp.DownloadResp
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

/**
 * Relays download status to the script, keeping the success callback open until a final state
 * arrives.
 */
class DownLoadDevicePluginCallback(
    private val callback: JSCallback?,
    private val callbackFail: JSCallback?
) : CallbackInterface<DownloadResp, CallbackResp> {
    override fun onSuccess(data: DownloadResp) {
        // Statuses 3 and 7 are treated as final and release the callback; every other status keeps
        // it alive.
        if (data.status == 3 || data.status == 7) {
            callback?.invoke(Gson().toJson(data))
        } else {
            callback?.invokeAndKeepAlive(Gson().toJson(data))
        }
    }

    override fun onFailed(data: CallbackResp) {
        callbackFail?.invoke(Gson().toJson(data))
    }
}
