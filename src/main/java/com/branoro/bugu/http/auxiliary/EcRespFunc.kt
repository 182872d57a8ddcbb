/*
 * Unwraps an errcode/errmsg/data response in an RxJava map, returning data when errcode is 0.
 */
package com.branoro.bugu.http.auxiliary

import io.reactivex.functions.Function

/**
 * Description: 数据校验方法，内容结构：errcode、errmsg、data
 */
class EcRespFunc<T>:Function<EcRespWrapper<T>, T> {
    override fun apply(resp: EcRespWrapper<T>): T {
        if (resp.errcode != 0){
            // Server text wins; errcode is mapped through the table only when errmsg is null.
            resp.errmsg?.let {
                throw ApiException(it)
            }
            throw ApiException(resp.errcode)
        }
        return resp.data?:"" as T
    }

}
