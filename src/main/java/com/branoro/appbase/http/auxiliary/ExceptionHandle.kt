package com.branoro.appbase.http.auxiliary

import com.google.gson.JsonParseException

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLException

import retrofit2.HttpException

/**
 * Turns network and parse failures into a [ResponseThrowable] whose message can be shown to the
 * user. Other throwables (e.g. LoginInvalidException) pass through unchanged so callers can still
 * tell them apart.
 */
object ExceptionHandle {

    /**
     * Each listed failure becomes a ResponseThrowable that keeps the original as its cause.
     * Anything else comes back as the same object, not wrapped.
     */
    fun handleException(e: Throwable): Throwable {
        return when (e) {
            is HttpException -> ResponseThrowable(ERROR.HTTP_ERROR, "网络错误(${e.code()})", e)
            is JsonParseException -> ResponseThrowable(ERROR.PARSE_ERROR, "数据解析错误", e)
            is ConnectException -> ResponseThrowable(ERROR.NETWORK_ERROR, "网络连接失败，请检查网络", e)
            is SocketTimeoutException -> ResponseThrowable(ERROR.TIMEOUT_ERROR, "网络连接超时", e)
            is UnknownHostException -> ResponseThrowable(ERROR.NETWORK_ERROR, "网络不可用，请检查网络", e)
            is SSLException -> ResponseThrowable(ERROR.SSL_ERROR, "证书验证失败", e)
            else -> e
        }
    }

    class ResponseThrowable(val code: Int, message: String, cause: Throwable) : Exception(message, cause)

    /**
     * Values that callers compare against ResponseThrowable.code.
     */
    object ERROR {
        const val PARSE_ERROR = 1001
        const val NETWORK_ERROR = 1002
        const val HTTP_ERROR = 1003
        const val SSL_ERROR = 1005
        const val TIMEOUT_ERROR = 1006
    }
}
