/*
 * Holds a two-part request payload: iotData takes a caller-supplied openUid and src plus a
 * generated request id, while data fills app and device details when constructed.
 */
package com.branoro.bugu.entity.req

import android.content.Context
import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.AppUtils
import com.branoro.baselib.utils.DeviceUtils
import com.branoro.bugu.http.utils.ReqIdUtils

data class SocialUnbindReq(
    val iotData: IotData,
    val data: Data = Data()
) {

    /**
     * reqId's default is evaluated per construction, so each new IotData gets its own id.
     */
    data class IotData(
        val iotAppId: String = "YOUR_IOT_APP_ID",
        val reqId: Int = ReqIdUtils.getReqId(),
        val openUid: String,
        val src: Int
    )

    /**
     * Defaults need a current activity, because a null result fails the cast to Context.
     */
    data class Data(
        val appKey: String = "YOUR_APP_KEY",//应用key
        val appVersion: String = AppUtils.getVersionName(AppManager.currentActivity() as Context),
        val deviceId: String = DeviceUtils.getDeviceId(AppManager.currentActivity() as Context),
        val deviceName: String = DeviceUtils.deviceType,
        val osVersion: String = DeviceUtils.osVersion,
        val platform: Int = 2//平台
    )
}
