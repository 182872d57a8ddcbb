/*
 * Constants for device network setup: numeric codes for the AP and Bluetooth modes, request codes,
 * the fixed prefix and suffix of the device hotspot name, and two mutable class names.
 */
package com.branoro.bugu.utils

import com.branoro.bugu.ui.addDevice.guide.AddDeviceGuideFragment
import com.branoro.bugu.ui.addDevice.wifi.AddDeviceWifiFragment

object ConfigConstants {

    // 配网方式 -- AP
    const val S_CONFIG_TYPE_AP = 0

    // 配网方式 -- Bluetooth
    const val S_CONFIG_TYPE_BLE = 3

    // 配置页面跳转到检查设备屏幕页面时 请求码
    const val REQUEST_CODE_CONNECT_APPLIANCE_AP = 1001
    const val REQUEST_CODE_CONNECT_ROUTER = 1002

    // 热点相关固定字符串，勿改 bugu_ + SUUID后四位hex值 + _xxxx
    const val S_SSID_START = "bugu_"
    const val S_SSID_END = "_xxxx"
    const val S_PASSWORD = "12345678"

    /**
     * These are nullable because canonicalName returns null for local or anonymous classes.
     * Callers may reassign them.
     */
    var RETRY_CONFIG_CLASSNAME: String? = AddDeviceGuideFragment::class.java.canonicalName
    var BLE_RETRY_CONFIG_CLASSNAME: String? = AddDeviceWifiFragment::class.java.canonicalName

}
