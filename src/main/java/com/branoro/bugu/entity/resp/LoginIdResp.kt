/*
 * Wraps a single non-null login identifier string as its only field.
 */
package com.branoro.bugu.entity.resp

data class LoginIdResp(
    val loginId: String
)
