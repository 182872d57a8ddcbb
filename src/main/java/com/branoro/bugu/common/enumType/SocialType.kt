/*
 * Third-party account platforms, each tied to an integer code in type.
 */
package com.branoro.bugu.common.enumType

enum class SocialType(val type: Int) {
    WECHAT(4),//微信
    QQ(41)//QQ
}
