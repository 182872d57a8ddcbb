/*
 * Sends a decoded LaunchMapCmd through bridgeModule on the command-interface event and reports
 * back to the script in JSON, success as a BaseResp through callback and failure as a CallbackResp
 * through callbackFail.
 */
package com.branoro.weexbase.module

import com.google.gson.Gson
import com.branoro.baselib.utils.GsonUtils
import com.branoro.weexbase.entities.weex.cmd.LaunchMapCmd
import com.branoro.weexbase.entities.weex.resp.BaseResp
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.event.EventCode
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.bridge.JSCallback

class LaunchMapCmdListener(
        private val bridgeModule: BridgeModule,
        private val callback: JSCallback?,
        private val callbackFail: JSCallback?
) : GsonUtils.GsonListener<LaunchMapCmd> {

    override fun onParse(t: LaunchMapCmd) {
       // The event code is the ordinal of COMMAND_INTERFACE, so it depends on the declaration
       // order of EventCode.
       bridgeModule.sendMsg(EventCode.COMMAND_INTERFACE.ordinal,t,object : CallbackInterface<BaseResp,CallbackResp>{
           override fun onSuccess(data: BaseResp) {
               callback?.invoke(Gson().toJson(data))
           }

           // When callbackFail is null the failure is dropped with no error.
           override fun onFailed(data: CallbackResp) {
               callbackFail?.invoke(Gson().toJson(data))
           }

       })
    }
}
