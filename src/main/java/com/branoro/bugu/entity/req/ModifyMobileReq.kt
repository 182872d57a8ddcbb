/*
 * Serializable request body for changing the login mobile; the uid default is read from LoginInfo
 * each time an instance is built.
 */
package com.branoro.bugu.entity.req

import com.branoro.bugu.entity.common.LoginInfo
import java.io.Serializable

/**
 * 用户名（手机号）修改 　请求体
 */
data class ModifyMobileReq(
    val uid: String? = LoginInfo.uid, // 登录用户
    val randomCode: String // 验证码
) : Serializable {

    var newMobile: String? = null // 新号码

    var randomCodeNew: String? = null

}
