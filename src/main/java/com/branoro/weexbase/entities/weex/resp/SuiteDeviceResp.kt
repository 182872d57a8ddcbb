/*
 * Holds an appliance code with a mutable online status defaulting to "unmatch".
 */
package com.branoro.weexbase.entities.weex.resp

data class SuiteDeviceResp(
    val applianceCode: String?,
    var onlineStatus: String = "unmatch"
)
