package com.branoro.bugu.entity.resp

/**
 * 微信 sns/oauth2/access_token 的返回
 */
data class WxAccessToken(
    val access_token: String,
    val expires_in: Long,
    val refresh_token: String,
    val openid: String,
    val unionid: String?
)
