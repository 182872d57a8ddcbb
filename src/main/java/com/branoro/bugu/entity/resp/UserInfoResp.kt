package com.branoro.bugu.entity.resp

/**
 * 用户信息(getUserInfo)
 */
data class UserInfoResp(
    val age: Int?,
    val birthday: String?,
    val brand: Int?,
    val headImgUrl: String?,
    val isQq: Int,
    val isWeixin: Int,
    val mobile: String,
    val name: String?,
    val nickName: String,
    val sex: String?
)
