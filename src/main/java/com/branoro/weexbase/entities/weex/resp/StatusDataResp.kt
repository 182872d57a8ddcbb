package com.branoro.weexbase.entities.weex.resp

/**
 * 带状态的数据
 */
data class StatusDataResp<T>(val status: Int, val data: T? = null)
