/*
 * Login request that splits its fields into app and device details in Data and account credentials
 * and request identifiers in IotData.
 */
package com.branoro.bugu.entity.req

data class LoginReq(
    val data: Data,
    val iotData: IotData
) {
    data class Data(
        val appKey: String,
        val appVersion: String,
        val deviceId: String,
        val deviceName: String,
        val osVersion: String,
        val platform: Int
    )

    /**
     * The credential part has no defaults, so every field must be supplied.
     */
    data class IotData(
        val iotAppId: String,
        val loginAccount: String,
        val password: String,
        val iampwd: String,
        val reqId: String,
        val clientType: Int,
        val loginId: String
    )
}
