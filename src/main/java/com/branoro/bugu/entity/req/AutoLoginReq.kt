/*
 * Login request payload that nests its fields in a Data object, so callers must supply only uid
 * and tokenPwd.
 */
package com.branoro.bugu.entity.req

import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.DeviceUtils

data class AutoLoginReq (
    val data:Data
) {
    /**
     * The deviceId default is computed each time a Data object is built, from whatever activity is
     * current then.
     */
    data class Data(
        val iotAppId: String = "800",            // 应用id
        val deviceId: String = DeviceUtils.getDeviceId(AppManager.currentActivity()),             // 设备id
        val uid: String,             // 用户账号
        val tokenPwd: String,        // 密码
        val rule: Int = 1,                 // 应用类型
        val platform: Int = 2              // 平台
    )
}
