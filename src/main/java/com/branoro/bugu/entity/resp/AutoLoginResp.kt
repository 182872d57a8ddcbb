package com.branoro.bugu.entity.resp

/**
 * 登录成功返回
 */
data class AutoLoginResp(
        val accessToken: String,
        val expired: Long
)
