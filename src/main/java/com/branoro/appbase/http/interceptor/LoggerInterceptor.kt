package com.branoro.appbase.http.interceptor

import android.util.Log

import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * Logs each request (method, url, body) and, when showResponse is true, the response code and
 * body under the given tag.
 */
class LoggerInterceptor(private val tag: String, private val showResponse: Boolean) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The request body is copied into a buffer to read it. A request without a body logs an
        // empty string.
        val body = request.body()?.let { b ->
            Buffer().also { b.writeTo(it) }.readUtf8()
        } ?: ""
        Log.d(tag, "${request.method()} ${request.url()} $body")
        val response = chain.proceed(request)
        if (showResponse) {
            // peekBody reads a copy, so the caller can still read the body after logging.
            Log.d(tag, "${response.code()} ${request.url()} ${response.peekBody(Long.MAX_VALUE).string()}")
        }
        return response
    }
}
