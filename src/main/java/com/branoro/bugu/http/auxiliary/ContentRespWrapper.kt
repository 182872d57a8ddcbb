package com.branoro.bugu.http.auxiliary

/**
 * Description: 响应数据包装类，结构：code、msg、content
 */

data class ContentRespWrapper<T>(
        val code: Int,
        val msg: String,
        val content: T
)
