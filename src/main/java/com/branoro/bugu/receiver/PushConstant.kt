package com.branoro.bugu.receiver

/**
 * Numeric push message types for appliance status changes: online, offline and updated.
 */
object PushConstant {
    /**
     * 设备状态变化 上线
     */
    const val APPLIANCE_STATUS_CHANGE_TO_ONLINE = 228

    /**
     * 设备状态变化 离线
     */
    const val APPLIANCE_STATUS_CHANGE_TO_OFFLINE = 229

    /**
     * 设备状态变化 状态被修改
     */
    const val APPLIANCE_STATUS_UPDATE = 230
}
