/*
 * Builds a social-list request where every field has a default, so calling SocialListReq() with no
 * arguments fills both parts from app and device helpers when the object is built.
 */
package com.branoro.bugu.entity.req

import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.AppUtils
import com.branoro.baselib.utils.DeviceUtils
import com.branoro.bugu.http.utils.ReqIdUtils

data class SocialListReq(
    val iotData: IotData = IotData(),
    val data: Data = Data()
) {
    /**
     * When no reqId is passed, it is fetched from ReqIdUtils for each new IotData.
     */
    data class IotData(
        val reqId: Int = ReqIdUtils.getReqId()
    )

    /**
     * appVersion and deviceId read AppManager.currentActivity() each time a Data is created, so
     * these defaults depend on whichever activity is current then; platform is fixed at 2.
     */
    data class Data(
        val appKey: String = "YOUR_APP_KEY",
        val appVersion: String = AppUtils.getVersionName(AppManager.currentActivity()),
        val deviceId: String = DeviceUtils.getDeviceId(AppManager.currentActivity()),
        val deviceName: String = DeviceUtils.deviceType,
        val osVersion: String = DeviceUtils.osVersion,
        val platform: Int = 2
    )
}
