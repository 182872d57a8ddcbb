package com.branoro.appbase.http.auxiliary

/**
 * Description: 标记为需要登录的类型异常类
 *
 */

class LoginInvalidException : Exception()
