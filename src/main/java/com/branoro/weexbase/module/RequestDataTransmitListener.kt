/*
 * Turns a parsed DataTransmitCmd into a DataTransmitReq and sends it over the bridge under
 * REQUEST_DATA_TRANSMIT, with a parse callback that reports back through this listener's public
 * callbacks. The payload is either a query-style data string rebuilt as a JSON object, or the
 * whole transmit object as JSON text.
 */
package com.branoro.weexbase.module

import android.text.TextUtils
import com.google.gson.JsonObject
import com.branoro.baselib.utils.GsonUtils
import com.branoro.weexbase.entities.request.DataTransmitReq
import com.branoro.weexbase.entities.weex.cmd.DataTransmitCmd
import com.branoro.weexbase.event.EventCode
import com.taobao.weex.bridge.JSCallback

class RequestDataTransmitListener(
    private val bridge: BridgeModule,
    val callback: JSCallback?,
    val callbackFail: JSCallback?
) : GsonUtils.GsonListener<DataTransmitCmd> {
    override fun onParse(t: DataTransmitCmd) {
        val req = DataTransmitReq()
        // A null or empty type falls back to userTrackParams["deviceType"], which this cast
        // expects to hold a String.
        req.proType =
            if (TextUtils.isEmpty(t.type)) bridge.mWXSDKInstance.userTrackParams["deviceType"] as String else t.type
        t.transmitData?.let {
            req.data = if (it.has("data")) {
                if (TextUtils.isEmpty(it["data"].asString)) "" else {
                    // Example: "a=1&b=&c" becomes {"a":"1","b":"","c":""}. A repeated key keeps
                    // its last value, and an empty data string gives "" rather than "{}".
                    val urlParams = it["data"].asString.split("&")
                    val json = JsonObject()
                    for (param in urlParams) {
                        // A pair without "=" gets an empty value.
                        val params = param.split("=", limit = 2)
                        json.addProperty(params[0], params.getOrElse(1) { "" })
                    }
                    json.toString()
                }
            } else {
                // paramJson is part of the transmit object, so re-adding applianceId from its
                // asString form changes what it.toString() sends: a numeric 123 goes out as the
                // string "123".
                val paramJson = it.getAsJsonObject("params")
                if (paramJson != null) {
                    val id = paramJson["applianceId"]?.asString
                    if (id != null) {
                        paramJson.addProperty("applianceId", id)
                    }
                }
                it.toString()
            }

        }
        // When queryStrings is null, req.param keeps whatever DataTransmitReq starts with.
        t.queryStrings?.let {
            req.param = it
        }
        bridge.sendMsg(
            EventCode.REQUEST_DATA_TRANSMIT.ordinal,
            req,
            RequestDataTransmitParseCallback(this)
        )
    }
}
