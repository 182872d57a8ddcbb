package com.branoro.bugu.entity.resp

import java.io.Serializable

/**
 * pluginName example: appType "AC" with appModel "0" gives "TAC", while appModel "12" gives
 * "TAC_12". A value assigned to pluginName never changes what is read back.
 */
data class PluginUpdateInfoResp(
    val appEnterprise: String,
    val appType: String,
    val appModel: String,
    val versionCode: Long,
    val versionName: String,
    val des: String,
    val packageSize: String,
    val url: String,
    val imposed: Int,
    val configPurge: Int,
    val applianceCode: String,
    val updateTime: String,
    val fileMD5: String,
    val accessWhenOffline: Int,
) : Serializable {
    // The stored value is kept, but reads always derive the name from appType and appModel
    var pluginName: String = ""
        get() = "T${appType}${if (appModel == "0") "" else "_$appModel"}"
        set(value) {
            field = value
        }
}
