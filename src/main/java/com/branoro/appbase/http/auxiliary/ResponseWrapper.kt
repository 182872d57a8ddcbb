/*
 * Generic envelope of a status code, a typed payload and a server message; the empty constructor
 * leaves code 0 and data and msg null.
 */
package com.branoro.appbase.http.auxiliary

/**
 * Description: 接口响应包装
 *
 */

class ResponseWrapper<T> {

    /**
     * 状态码
     */
    var code: Int = 0

    /**
     * 包装内容
     */
    var data: T? = null

    /**
     * 服务端错误信息
     */
    var msg: String? = null

    constructor() {}

    constructor(code: Int, data: T, msg: String) {
        this.code = code
        this.data = data
        this.msg = msg
    }
}
