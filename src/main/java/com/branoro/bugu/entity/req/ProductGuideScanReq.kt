package com.branoro.bugu.entity.req

/**
 * @param category 厂商编号
 * @param code S登录码
 * @param mode 模式，默认 0
 */
data class ProductGuideScanReq (
    var category:String?="",
    var code:String?="",
    var mode:Int=0
        )
