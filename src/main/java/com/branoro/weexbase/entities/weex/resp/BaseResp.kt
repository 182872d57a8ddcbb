package com.branoro.weexbase.entities.weex.resp

/**
 * 基础请求返回 成功/状态
 */
open class BaseResp(val status: Int = 0, var success: Int? = null)
