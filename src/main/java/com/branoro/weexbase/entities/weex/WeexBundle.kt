package com.branoro.weexbase.entities.weex

import java.io.Serializable

/**
 * Only jsRootPath is required; Serializable lets it travel in an Intent or Bundle, so every field
 * type must stay serializable.
 */
data class WeexBundle(
    val jsRootPath: String,//weex根目录
    var deviceId: String? = null,//设备id
    var deviceSn: String? = null,//设备sn码
    var deviceName: String? = null,//设备名称
    var deviceType: String? = null,//设备分类
    var deviceSubType: String? = null,//设备类型
    var isOnline: Int = 0,//设备是否在线 0-不在线 1-在线
    var backupUrl: String? = null,//异常设备界面bundleurl
    var viewTag: String? = null//页面标识符
) : Serializable
