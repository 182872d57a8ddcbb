/*
 * Holds user profile strings; only uid and homeId may be null, others are required.
 */
package com.branoro.weexbase.entities.weex.resp

data class UserInfoResp(
    val uid: String?,
    val userId: String,
    val avatar: String,
    val nickName: String,
    val mobile: String,
    val userName: String,
    val email: String,
    val homeId: String?
)
