/*
 * Checks and forwards a Lua command: a missing appliance id is taken from the page instance, the
 * command is rejected when none is found, and otherwise the bridge module's reply goes back to the
 * page as JSON.
 */
package com.branoro.weexbase.module

import android.text.TextUtils

import com.google.gson.Gson
import com.branoro.baselib.utils.GsonUtils
import com.branoro.weexbase.entities.weex.cmd.LuaCmd
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.entities.weex.resp.LuaResp
import com.branoro.weexbase.event.EventCode
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

/**
 * Unlike the sibling listeners, the failure callback comes before param and the success callback
 * in the argument order.
 */
class CommandInterfaceLuaListener(private val bridgeModule: BridgeModule, private val callbackFail: JSCallback?, private val param:String, private val callback: JSCallback?) : GsonUtils.GsonListener<LuaCmd> {

    override fun onParse(t: LuaCmd) {
        //修正applianceId
        if (TextUtils.isEmpty(t.applianceId)) {
            // A missing or non-String "deviceId" entry falls back to an empty string.
            t.applianceId = bridgeModule.mWXSDKInstance.userTrackParams["deviceId"] as? String ?: ""
        }

        // This check runs before sending, so sendMsg is never called for a command without an id;
        // the failure callback instead gets a CallbackResp built from 999 and the caller's param.
        if (TextUtils.isEmpty(t.applianceId)) {
            callbackFail?.invoke(Gson().toJson(CallbackResp(999, param)))
            return
        }

        bridgeModule.sendMsg(EventCode.COMMAND_INTERFACE.ordinal, t, object : CallbackInterface<LuaResp, CallbackResp> {
            override fun onSuccess(data: LuaResp) {
                callback?.invoke(Gson().toJson(data))
            }

            override fun onFailed(data: CallbackResp) {
                callbackFail?.invoke(Gson().toJson(data))
            }
        })

    }

}
