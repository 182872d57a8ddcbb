package com.branoro.weexbase.entities.weex.resp

/**
 * 获取网络状态返回值
 */
data class NetworkResp(val status: Int, val type: Int)
