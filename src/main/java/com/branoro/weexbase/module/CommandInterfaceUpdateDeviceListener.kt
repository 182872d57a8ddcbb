package com.branoro.weexbase.module

import com.branoro.baselib.utils.GsonUtils
import com.branoro.weexbase.entities.weex.cmd.UpdateDeviceCmd
import com.branoro.weexbase.event.EventCode
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

class CommandInterfaceUpdateDeviceListener(private val bridgeModule: BridgeModule, private val callback: JSCallback?, private val callbackFail: JSCallback?) : GsonUtils.GsonListener<UpdateDeviceCmd> {

    override fun onParse(t: UpdateDeviceCmd) {
        // The parsed applianceCode is overwritten with the page's "deviceId" when it is present
        // as a String; otherwise the parsed value is kept.
        t.applianceCode = bridgeModule.mWXSDKInstance.userTrackParams["deviceId"] as? String ?: t.applianceCode
        // Both outcomes arrive as plain strings and reach JavaScript without further encoding.
        bridgeModule.sendMsg(EventCode.COMMAND_INTERFACE.ordinal, t, object : CallbackInterface<String, String> {
            override fun onSuccess(data: String) {
                callback?.invoke(data)
            }

            override fun onFailed(data: String) {
                callbackFail?.invoke(data)
            }
        })

    }

}
