package com.branoro.bugu.entity.req

import com.branoro.bugu.entity.common.LoginInfo

/**
 * 更新收货地址请求参数
 */
data class UpdateRecAddrReq(
    val req_type: Int = 1,
    val token: String? = LoginInfo.mdata?.accessToken,
    val addressid: Long?,
    val name: String,
    val mobile: String,
    val province: String,
    val province_code: Long,
    val city: String,
    val city_code: Long,
    val area: String,
    val area_code: Long,
    val detail: String,
    /**
     * 是否默认
     */
    val set_default: Int
)
