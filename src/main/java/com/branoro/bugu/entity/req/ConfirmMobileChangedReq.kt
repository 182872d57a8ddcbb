/*
 * Carries a mobile number, and deviceId defaults to an id taken from the current activity.
 */
package com.branoro.bugu.entity.req

import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.DeviceUtils

data class ConfirmMobileChangedReq(
    val iotAppId: String = "800",
    val mobile: String,
    val deviceId: String = DeviceUtils.getDeviceId(AppManager.currentActivity())
)
