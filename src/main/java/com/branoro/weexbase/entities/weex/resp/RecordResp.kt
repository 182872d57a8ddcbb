package com.branoro.weexbase.entities.weex.resp

/**
 * 录音返回的基本信息
 */
data class RecordResp(val filePath: String, val fileName: String, val data: String)
