package com.branoro.weexbase.entities.weex.resp

/**
 * 图片选择回调结果
 */
data class PhotoResp(
        val status: Int, val type: String?, val data: String?,
        val filePath: String?, val fileName: String?, val size: Long?)
