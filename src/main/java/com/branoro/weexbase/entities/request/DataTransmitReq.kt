package com.branoro.weexbase.entities.request

import com.google.gson.JsonObject

/**
 * All fields are nullable and default to null, so callers must set proType before sending despite
 * its required note.
 */
class DataTransmitReq {
    /**
     * uid
     */
    var uid: String? = null

    /**
     * protocol请求类型，不能为空 类型: 样机/联动设备/配件
     */
    var proType: String? = null

    /**
     * data指令 二进制数据内容，比如表示中央空调: E0....00 十六进制串
     */
    var data: String? = null

    /**
     * 特殊参数，如tvoc滤芯, 如 {"bit15":0}
     */
    var param: JsonObject? = null
}
