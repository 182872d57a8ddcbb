/*
 * Carries plugin status and version; packageSize and needUpdate may be null.
 */
package com.branoro.weexbase.entities.weex.resp

data class DevicePluginInfoResp(
        val status: Int,
        val version: Int,
        val autoDown: Int,
        val packageSize: String?,
        val needUpdate: Int?
)
