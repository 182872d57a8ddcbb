/*
 * Pairs an integer status with a token string; neither can be null.
 */
package com.branoro.weexbase.entities.weex.resp

data class TokenResp(
    val status: Int,
    val token: String
)
