/*
 * Serializes any object with Gson into a JSON request body.
 */
package com.branoro.bugu.http.utils

import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

object RequestBodyUtil {

    /**
     * 将对象序列化为JSON请求体
     * @param any
     * @return
     */
    fun createBody(any: Any): RequestBody {
        // A new Gson instance is built on each call, with default settings.
        return RequestBody.create(MediaType.parse("application/json"),
                Gson().toJson(any))
    }

}
