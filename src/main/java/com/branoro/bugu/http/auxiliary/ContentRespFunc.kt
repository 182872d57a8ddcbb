/*
 * Unwraps a code/msg/content response for RxJava: a nonzero code throws an ApiException with the
 * server's msg, and otherwise content is returned.
 */
package com.branoro.bugu.http.auxiliary

import io.reactivex.functions.Function

/**
 * Description: 数据校验方法，内容结构：code、msg、content
 */

class ContentRespFunc<T>: Function<ContentRespWrapper<T>, T>{

    override fun apply(apiResponse: ContentRespWrapper<T>): T {
        if (apiResponse.code != 0){
            throw ApiException(apiResponse.msg)
        }
        return apiResponse.content?:"" as T
    }

}
