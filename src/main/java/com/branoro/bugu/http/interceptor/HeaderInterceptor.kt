/*
 * Adds signing and client-identity headers to each outgoing OkHttp request before passing it on.
 * Each header is added only when the request lacks it, except accessToken, which is added whenever
 * the login data holds a non-empty token.
 */
package com.branoro.bugu.http.interceptor

import android.text.TextUtils
import com.branoro.baselib.utils.AppUtils
import com.branoro.baselib.utils.DeviceUtils
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.entity.common.LoginInfo
import com.branoro.bugu.http.utils.SignUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class HeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The millisecond timestamp is both hashed into sign and sent as random, so the server can
        // recompute the signature from the two.
        val random = System.currentTimeMillis().toString()
        var request = chain.request().newBuilder().build()
        if (request.header("sign") == null) {
            // Signs the incoming request's body; headers added here do not change the signature.
            request = request.newBuilder().addHeader("sign", SignUtils.sign(chain.request(), random)).build()
        }
        if (request.header("random") == null) {
            request = request.newBuilder().addHeader("random", random).build()
        }
        if (request.header("version") == null) {
            request = request.newBuilder().addHeader(
                    "version", AppUtils.getVersionName(BuguApplication.instance())).build()
        }
        if (request.header("deviceInfo") == null) {
            request = request.newBuilder().addHeader(
                    "deviceInfo", DeviceUtils.getDeviceId(BuguApplication.instance())).build()
        }
        val mdata = LoginInfo.mdata
        if (mdata != null && !TextUtils.isEmpty(mdata.accessToken)) {
            request = request.newBuilder().addHeader("accessToken", mdata.accessToken).build()
        }
        return chain.proceed(request)
    }
}
