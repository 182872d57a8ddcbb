/*
 * Computes the value sent in the sign header. The request body is written into a buffer, read as
 * UTF-8 and hashed with MD5 together with a secret and the caller's random value.
 */
package com.branoro.bugu.http.utils

import com.branoro.iot.sdk.common.security.SecurityUtils
import okhttp3.MediaType
import okhttp3.Request
import okio.Buffer
import java.io.IOException

/**
 * 公共util类
 */
object SignUtils {

    /**
     * 根据请求体生成签名.
     * sign = md5(secret + body + random)
     * 请求体没有类型时返回空串
     */
    fun sign(request: Request, random: String): String {
        val secret = "YOUR_SIGN_SECRET"
        val requestBody = request.body()
        // A request with no body, such as a GET, or one whose body has no content type is not
        // signed and gets an empty string.
        if (requestBody?.contentType() != null) {
            val content = bodyToString(request)
            return SecurityUtils.encodeMD5(secret + content + random)
        }
        return ""
    }

    /**
     * 判断mediaType是否为文本类型
     */
    private fun isText(mediaType: MediaType): Boolean {
        if (mediaType.type() != null && mediaType.type() == "text") {
            return true
        }
        return (mediaType.subtype() != null && (mediaType.subtype() == "json" || mediaType.subtype() == "xml" || mediaType.subtype() == "html" || mediaType.subtype() == "webviewhtml"))
    }

    /**
     * 解析request的body
     */
    private fun bodyToString(request: Request): String {
        try {
            val copy = request.newBuilder().build()
            val buffer = Buffer()
            // writeTo serializes the body into the in-memory buffer so its bytes can be read as
            // text.
            copy.body()?.writeTo(buffer)
            return buffer.readUtf8()
        } catch (e: IOException) {
            // On a write failure, this fixed text becomes the content that sign hashes in place of
            // the body.
            return "something error when show requestBody."
        }
    }

}
