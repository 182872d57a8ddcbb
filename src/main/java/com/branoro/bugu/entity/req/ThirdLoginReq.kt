/*
 * Builds the request body for a third-party login: Data carries app and device details, and
 * IotData carries the third-party account details. Default values are computed each time an
 * instance is constructed.
 */
package com.branoro.bugu.entity.req

import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.AppUtils
import com.branoro.baselib.utils.DeviceUtils
import com.branoro.bugu.http.utils.ReqIdUtils

/**
 * 第三方登录参数
 */
data class ThirdLoginReq(
    val data: Data = Data(),
    val iotData: IotData
) {
    /**
     * The version and device ID defaults are read from the current activity each time a Data is
     * created with those defaults. The platform defaults to 2.
     */
    data class Data(
            val appKey: String = "YOUR_APP_KEY",
            val appVersion: String = AppUtils.getVersionName(AppManager.currentActivity()),
            val deviceId: String = DeviceUtils.getDeviceId(AppManager.currentActivity()),
            val deviceName: String = DeviceUtils.deviceType,
            val osVersion: String = DeviceUtils.osVersion,
            val platform: Int = 2
    )

    /**
     * Each construction that uses the default reqId calls ReqIdUtils.getReqId(). The openUid,
     * tAccessToken and src fields have no defaults and must always be supplied.
     */
    data class IotData(
            val iotAppId: String = "YOUR_IOT_APP_ID",
            val clientType: Int = 1,
            val reqId: Int = ReqIdUtils.getReqId(),
            val openUid: String,
            val tAccessToken: String,
            val tNickname: String? = null,
            val sex: String? = null,
            /**
             * 第三方类型
             */
            val src: Int
    )
}
