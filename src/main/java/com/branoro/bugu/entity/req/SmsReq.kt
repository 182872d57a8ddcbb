/*
 * Splits the SMS code request into two nested parts: Data holds the device id plus an optional
 * token and image code, and IotData holds the type, mobile number and request id.
 */
package com.branoro.bugu.entity.req

/**
 * desc   : 获取短信验证码类--请求数据类
 */
data class SmsReq(
    val data: Data,
    val iotData: IotData
) {

    data class IotData(
        val type: Int,
        val mobile: String,
        val reqId: Int,
        val iotAppId: String? = "YOUR_IOT_APP_ID",
        val openUid: String? = null,
        val src: Int? = null
    )

    data class Data(
        val deviceId: String, // 设备号
        val randomToken: String? = null,
        val imgCode: String? = null
    )
}
