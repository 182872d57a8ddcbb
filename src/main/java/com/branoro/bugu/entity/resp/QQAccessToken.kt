/*
 * Carries a QQ access-token response as immutable values; every field is non-null.
 */
package com.branoro.bugu.entity.resp

data class QQAccessToken(
    val ret: Int,
    val pay_token: String,
    val pf: String,
    val expires_in: Long,
    val openid: String,
    val pfkey: String,
    val msg: String,
    val access_token: String
)
