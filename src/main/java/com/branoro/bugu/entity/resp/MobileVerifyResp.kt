/*
 * Wraps a single non-null random code string as its only field.
 */
package com.branoro.bugu.entity.resp

data class MobileVerifyResp(
    val randomCode: String
)
