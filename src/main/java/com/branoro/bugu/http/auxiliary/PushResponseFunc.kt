/*
 * Checks a push response's status: a nonzero status throws an ApiException mapped from that
 * status, and otherwise msg or an empty string is returned.
 */
package com.branoro.bugu.http.auxiliary

import com.branoro.appbase.http.auxiliary.PushResponseWrapper

import io.reactivex.functions.Function

class PushResponseFunc: Function<PushResponseWrapper, String> {

    override fun apply(apiResponse: PushResponseWrapper): String {
        if (apiResponse.status != 0){
            throw ApiException(apiResponse.status)
        }
        return apiResponse.msg?:""
    }

}
