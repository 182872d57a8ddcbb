/*
 * Unwraps a ResponseWrapper in an RxJava map: a nonzero code becomes an ApiException, and
 * otherwise the payload is returned.
 */
package com.branoro.bugu.http.auxiliary

import com.branoro.appbase.http.auxiliary.ResponseWrapper

import io.reactivex.functions.Function

/**
 * Api响应数据转换
 */

class ApiResponseFunc<T>: Function<ResponseWrapper<T>, T> {

    override fun apply(apiResponse: ResponseWrapper<T>): T {
        if (apiResponse.code != 0){
            throw ApiException(apiResponse.code)
        }
        return apiResponse.data?:"" as T
    }

}
