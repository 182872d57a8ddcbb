package com.branoro.bugu.common.enumType

/**
 * The type is the integer code for each case; both mobile-change steps carry 7.
 */
enum class VerifyCodeType(val type: Int) {
    REGISTER(1),//注册
    MODIFY_PASSWORD(2),//修改密码
    RESET_PWD(3),//重置密码
    QUICK_LOGIN(4),//快速登录
    MOBILE_BIND_SOCIAL(5),//第三方绑定手机号（手机号为小布帐号）
    SOCIAL_BIND_MOBILE(6),//第三方绑定手机号（手机号为主帐号）
    MODIFY_MOBILE_OLD(7),//修改手机 原来的手机号码获取验证码
    MODIFY_MOBILE_NEW(7)//修改手机 新的手机号码获取验证码

}
