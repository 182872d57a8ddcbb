package com.branoro.weexbase.entities.weex.resp

/**
 * 带Data参数的泛型返回
 */
data class DataResp<T>(val errorCode: Int, val data: T? = null)
