/*
 * Every field has a default, so GetUserInfoReq() alone is valid, with mobile left null.
 */
package com.branoro.bugu.entity.req

data class GetUserInfoReq(
    val brand: Int = 4,
    val mobile: String? = null,
    val sourceApp: String? = "BGAPP"
)
