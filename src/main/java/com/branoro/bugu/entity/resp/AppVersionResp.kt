/*
 * Version-check reply describing the newest app build: download location, size, notes, and whether
 * updating is forced or must purge old config.
 */
package com.branoro.bugu.entity.resp

import java.io.Serializable

/**
 * Serializable lets the whole object be passed as one value; url and versionName are the only
 * nullable fields.
 */
data class AppVersionResp(
        /**
         * 是否删除之前的配置文件
         * 1:删除;0:不删
         */
        val configPurge: Int,
        /**
         * 更新描述
         */
        val desc: String,
        /**
         * 是否强制更新
         * 1:强制更新;0:用户自选
         */
        val imposed: Int,
        /**
         * 安装包大小
         */
        val packageSize: Long,
        /**
         * 更新时间
         */
        val updateTime: String,
        /**
         * 下载路径
         */
        val url: String?,
        val versionCode: Int,
        val versionName: String?
) : Serializable
