package com.branoro.weexbase.entities.weex.cmd

import com.google.gson.JsonObject

/**
 * 文件上传参数
 */
data class UploadImgCmd(
    var path: String?,
    val url: String,
    val maxWidth: Int?,
    val maxHeight: Int?,
    val compressRage: Int = 100,
    val netParam: JsonObject,

    /**
     * 文件key
     */
    val fileKey: String? = "file"
) : BaseCmd()
