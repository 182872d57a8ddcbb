package com.branoro.bugu.entity.req

import java.io.Serializable

/**
 * Serializable lets this request be passed whole, nested Data and IotData included.
 */
data class MobileRegisterReq(
    val data: Data,
    val iotData: IotData,
) : Serializable {
    data class Data(
        val appKey: String,
        val appVersion: String,
        val deviceId: String,
        val deviceName: String,
        val osVersion: String,
        val platform: Int,
    ) : Serializable

    /**
     * password and iampwd sit outside the constructor, so equals, hashCode, copy and toString
     * ignore them.
     */
    data class IotData(
        val iotAppId: String,
        val mobile: String,
        val randomCode: String,
        val reqId: Int,
    ) : Serializable {
        //登录密码
        var password: String? = null

        //临时密码
        var iampwd: String? = null
    }
}
