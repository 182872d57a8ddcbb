/*
 * Request carrying only the login account string.
 */
package com.branoro.bugu.entity.req

data class LoginIdReq(
    val loginAccount: String,
)
