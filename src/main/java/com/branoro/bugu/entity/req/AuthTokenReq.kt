/*
 * Request payload holding one required preAccessToken string with no default.
 */
package com.branoro.bugu.entity.req

data class AuthTokenReq(
    val preAccessToken: String
)
