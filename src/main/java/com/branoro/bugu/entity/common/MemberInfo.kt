/*
 * Serializable value holding one member's uid, nickname, mobile number and role id.
 */
package com.branoro.bugu.entity.common

import java.io.Serializable

data class MemberInfo(
    //成员uid
    val uid: String,
    //成员名
    val nickname: String,
    //手机号码
    val mobile: String,
    //成员角色
    val roleId: Int
): Serializable
