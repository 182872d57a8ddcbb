/*
 * Carries a third-party login's open id, access token and social type, with optional profile
 * fields that default to null when the caller omits them.
 */
package com.branoro.bugu.entity.common

import com.branoro.bugu.common.enumType.SocialType

import java.io.Serializable

data class ThirdInfo(
        val openId: String,
        val accessToken: String,
        val socialType: SocialType,
        val nickName: String?= null,
        val sex: String?= null,
        val avatar: String?= null,
        val birthDate: String?= null): Serializable{
}
