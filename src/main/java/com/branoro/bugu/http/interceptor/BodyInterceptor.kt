package com.branoro.bugu.http.interceptor

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import java.io.IOException

/**
 * Runs before HeaderInterceptor: a request body built without a media type is sent as JSON, so
 * the server gets a Content-Type and HeaderInterceptor signs the body (it signs typed bodies only).
 */
class BodyInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body()
        // A request with no body, or with a typed body, passes through unchanged. Only untyped
        // bodies are rewritten as JSON.
        if (body == null || body.contentType() != null) {
            return chain.proceed(request)
        }
        val buffer = Buffer()
        // The whole body is copied into memory so that the same bytes can be resent under the JSON
        // type.
        body.writeTo(buffer)
        val jsonBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), buffer.readByteArray())
        // newBuilder keeps the URL and headers, and method() swaps only the body.
        return chain.proceed(request.newBuilder().method(request.method(), jsonBody).build())
    }
}
