package com.branoro.bugu.entity.resp

/**
 * 微信 sns/userinfo 的返回
 */
data class WxInfo(
    val nickname: String?,
    /** 1 男, 2 女 */
    val sex: Int,
    val headimgurl: String?
)
