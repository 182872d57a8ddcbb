/*
 * Holds a status code and a server error message; the empty constructor leaves status 0 and msg
 * null.
 */
package com.branoro.appbase.http.auxiliary

/**
 * Description: 响应包装
 */

class PushResponseWrapper {

    /**
     * 状态码
     */
    var status: Int = 0

    /**
     * 服务端错误信息
     */
    var msg: String? = null

    constructor() {}

    constructor(status: Int, msg: String) {
        this.status = status
        this.msg = msg
    }
}
