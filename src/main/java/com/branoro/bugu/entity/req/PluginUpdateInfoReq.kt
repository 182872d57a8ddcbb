/*
 * Plugin-update query body with fixed default app, client and match codes; applianceList is
 * carried as a String rather than as Appliance objects.
 */
package com.branoro.bugu.entity.req

import com.branoro.bugu.entity.common.LoginInfo

/**
 * 获取插件更新信息 请求体
 */
data class PluginUpdateInfoReq(
    val uid: String? = LoginInfo.uid, // 用户名
    val iotAppId: String = "800",
    val clientType: String = "1",
    val clientVersion: String = "200",
    val match: String = "1",
    val applianceList: String? = null // 包含需要查询的插件应用
) {
    /**
     * One appliance entry; appEnterprise defaults to "0010", while appType, appModel and
     * applianceCode must be supplied.
     */
    data class Appliance(
        val appEnterprise: String = "0010",
        val appType: String, // 主品类号
        val appModel: String, // 子品类号
        val versionCode: Long? = null, // 版本号
        val modelNumber: String? = null, // 型号
        val applianceCode: String // sn码
    )
}
