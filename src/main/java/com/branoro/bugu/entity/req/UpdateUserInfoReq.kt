/*
 * Request body for updating the user profile; every field defaults to the logged-in user's current
 * value, so callers pass only what changed.
 */
package com.branoro.bugu.entity.req

import com.branoro.bugu.entity.common.LoginInfo

/**
 * Defaults read LoginInfo.userInfo when each instance is built; with no stored user, text fields
 * become empty and isWeixin/isQq become 0.
 */
data class UpdateUserInfoReq(
        val sourceSys: String? = "APP",
        val brand: String? = "",
        val mobile: String? = "",
        val nickName: String? = LoginInfo.userInfo?.nickName ?: "",
        val sex: String? = LoginInfo.userInfo?.sex ?: "",
        val phone: String? = LoginInfo.userInfo?.phone ?: "",
        val isWeixin: Int = LoginInfo.userInfo?.isWeixin ?: 0,
        val isQq: Int = LoginInfo.userInfo?.isQq ?: 0,
        val headImgUrl: String? = LoginInfo.userInfo?.headImgUrl ?: "",
        val birthday: String? = LoginInfo.userInfo?.birthday ?: ""
)
