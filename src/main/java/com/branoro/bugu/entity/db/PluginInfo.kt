/*
 * Defines the Room entity for the plugin_info table, one row per plugin keyed by pluginName, which
 * stores its local path, version codes, device identifiers and an offline-access flag.
 */
package com.branoro.bugu.entity.db

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey

/**
 * @Describe 插件表
 */
@Entity(tableName = "plugin_info")
data class PluginInfo @Ignore constructor(

        @PrimaryKey
        @ColumnInfo(name = "pluginName")
        var pluginName: String = "",

        @ColumnInfo(name = "localPath")
        var localPath: String = "",

        @ColumnInfo(name = "versionCode")
        var versionCode: Long = 0L,

        @ColumnInfo(name = "appType")
        var appType: String = "",

        @ColumnInfo(name = "appModel")
        var appModel: String = "",

        @ColumnInfo(name = "modelNumber")
        var modelNumber: String = "",

        @ColumnInfo(name = "ignoreVersionCode")
        var ignoreVersionCode : String = "",

        @ColumnInfo(name = "accessWhenOffline")
        var accessWhenOffline: Int = 0

) {
    constructor() : this("")
}
