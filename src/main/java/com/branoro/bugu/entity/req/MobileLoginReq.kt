/*
 * Mobile SMS-code login request, split into app and device Data and account IotData, each section
 * with its own default keys.
 */
package com.branoro.bugu.entity.req

import com.branoro.bugu.http.utils.ReqIdUtils

data class MobileLoginReq(
    val data: Data,
    val iotData: IotData,
) {
    data class Data(
        val appKey: String = "YOUR_APP_KEY",
        val appVersion: String,
        val deviceId: String,
        val deviceName: String,
        val osVersion: String,
        val platform: Int = 2
    )

    data class IotData(
        val iotAppId: String = "YOUR_IOT_APP_ID",
        val loginAccount: String,
        val smsCode: String,
        val reqId: String = ReqIdUtils.getReqId().toString(),
        val clientType: Int = 2
    )
}
