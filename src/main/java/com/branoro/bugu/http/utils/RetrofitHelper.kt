/*
 * Builds Retrofit service proxies through RetrofitClient for the app's server and one fixed
 * external host. The init block registers the body, header and logging interceptors on
 * RetrofitClient when the object is first used, before any getter returns a service. Most services
 * share the mas/v5/app/ path under SERVER, while the message and burial point services use SERVER
 * itself as their base.
 */
package com.branoro.bugu.http.utils

import com.branoro.appbase.http.RetrofitClient
import com.branoro.appbase.http.interceptor.LoggerInterceptor
import com.branoro.bugu.http.api.AccountService
import com.branoro.bugu.http.api.AppService
import com.branoro.bugu.http.api.BurialPointService
import com.branoro.bugu.http.api.CommonService
import com.branoro.bugu.http.api.CommunityService
import com.branoro.bugu.http.api.HomeAndDeviceService
import com.branoro.bugu.http.api.MessageService
import com.branoro.bugu.http.api.PluginService
import com.branoro.bugu.http.api.ProductService
import com.branoro.bugu.http.api.WxService
import com.branoro.bugu.http.interceptor.BodyInterceptor
import com.branoro.bugu.http.interceptor.HeaderInterceptor

object RetrofitHelper {
    /**
     * The app's server; the system property "bugu.server" points the app at another one, such as
     * the stand-in server on this machine.
     */
    val SERVER: String = System.getProperty("bugu.server") ?: "https://api.appvendor.example/"

    init {
        RetrofitClient.addInterceptors(BodyInterceptor(), HeaderInterceptor(),LoggerInterceptor("",true))
    }

    fun getWxAPI(): WxService = RetrofitClient.createApi(WxService::class.java, "https://api.weixin.qq.com/")

    /**
     * SERVER is joined without a separator, so it must end with a slash; Retrofit also requires a
     * base URL to end in one.
     */
    fun getAccountAPI(): AccountService = RetrofitClient.createApi(
            AccountService::class.java, "${SERVER}mas/v5/app/")

    fun getHomeAndDeviceAPI(): HomeAndDeviceService = RetrofitClient.createApi(
            HomeAndDeviceService::class.java, "${SERVER}mas/v5/app/")

    fun getPluginAPI(): PluginService = RetrofitClient.createApi(
            PluginService::class.java, "${SERVER}mas/v5/app/")


    fun getCommonAPI(): CommonService =
            RetrofitClient.createApi(CommonService::class.java, "${SERVER}mas/v5/app/")

    fun getProductAPI() =
            RetrofitClient.createApi(ProductService::class.java, "${SERVER}mas/v5/app/")

    fun getAppAPI():AppService{
        return RetrofitClient.createApi(AppService::class.java,"${SERVER}mas/v5/app/")
    }

    fun getMessageAPI(): MessageService{
        // With SERVER alone as base, MessageService endpoints must carry their own full path.
        return RetrofitClient.createApi(MessageService::class.java,SERVER)
    }

    fun getCommunityAPI(): CommunityService {
        return RetrofitClient.createApi(CommunityService::class.java,"${SERVER}mas/v5/app/")
    }

    // Property forms of the functions above, as many callers write them
    val accountAPI @JvmName("accountApi") get() = getAccountAPI()
    val homeAndDeviceAPI @JvmName("homeAndDeviceApi") get() = getHomeAndDeviceAPI()
    val pluginAPI @JvmName("pluginApi") get() = getPluginAPI()
    val commonAPI @JvmName("commonApi") get() = getCommonAPI()
    val productAPI @JvmName("productApi") get() = getProductAPI()
    val messageAPI @JvmName("messageApi") get() = getMessageAPI()
    val communityAPI @JvmName("communityApi") get() = getCommunityAPI()

    fun getBurialPointAPI(): BurialPointService{
        // Like messages, this service has SERVER alone as its base URL.
        return RetrofitClient.createApi(BurialPointService::class.java,SERVER)
    }
}
