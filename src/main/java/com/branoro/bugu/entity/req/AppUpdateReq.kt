/*
 * Request payload with app id, client type and version, all given defaults.
 */
package com.branoro.bugu.entity.req

data class AppUpdateReq(
    val appId: String = "800",
    val clientType: Int = 1,
    val version: Int = 295 // 版本号
)
