/*
 * Mutable holder for an errcode/errmsg/data response. The no-arg constructor leaves errcode at 0,
 * which EcRespFunc treats as success.
 */
package com.branoro.bugu.http.auxiliary

/**
 * Description: 响应数据包装类，结构：errcode、errmsg、data
 */
class EcRespWrapper<T> {

    var errmsg: String? = null
    var errcode: Int = 0
    var data: T? = null

    constructor()

    constructor(errcode: Int, data: T){
        this.errcode = errcode
        this.data = data
    }
}
