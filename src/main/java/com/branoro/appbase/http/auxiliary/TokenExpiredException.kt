package com.branoro.appbase.http.auxiliary

/**
 * Description: 标记为需要登陆的类型异常类
 *
 */

class TokenExpiredException : Exception()
