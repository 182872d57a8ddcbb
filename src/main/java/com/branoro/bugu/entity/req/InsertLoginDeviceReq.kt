/*
 * Login-device request whose defaults report the app source, Android, and this phone's build brand
 * and model.
 */
package com.branoro.bugu.entity.req

import android.os.Build

data class InsertLoginDeviceReq(
    val sourceSys: String = "APP",
    val operateSystem: String = "Android",
    val phoneBrand: String = Build.BRAND,
    val phoneModel: String = Build.MODEL
)
