/*
 * Holds one shared OkHttpClient and Retrofit, built in the object's initializer with persistent
 * cookies, 20-second timeouts and a Gson that has extra adapters for dates, numbers and the
 * response wrapper. createApi copies the current Retrofit with another base URL on each call.
 * addInterceptors replaces both the client and the Retrofit, so only APIs created after it see the
 * new interceptors. ResponseWrapperDeserializer reads code and msg, and parses data only when code
 * is 0.
 */
package com.branoro.appbase.http

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.branoro.appbase.http.auxiliary.ResponseWrapper
import com.branoro.appbase.http.cookie.CookieJarImpl
import com.branoro.appbase.http.cookie.store.PersistentCookieStore
import com.branoro.baselib.utils.GsonTypeAdapter.DateDeserializer
import com.branoro.baselib.utils.GsonTypeAdapter.DoubleDefault0Adapter
import com.branoro.baselib.utils.GsonTypeAdapter.IntegerDefault0Adapter
import com.branoro.baselib.utils.GsonTypeAdapter.LongDefault0Adapter
import com.branoro.baselib.utils.Utils

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    //全局持有,避免多次重复创建
    private var okHttpClient: OkHttpClient
    private var retrofit: Retrofit

    /**
     * Applied alike to the connect, read and write timeouts.
     */
    private const val DEFAULT_TIMEOUT = 20L

    /**
     * 缓存最大大小10M
     */
    const val CACHE_TIMEOUT = 1024 * 1024 * 10

    /**
     * 设置baseUrl
     */
    private const val baseUrl: String = "http://gank.io/api/"

    init {
        // The pool keeps at most 8 idle connections and evicts each one after it has been idle for
        // 15 seconds.
        val builder = OkHttpClient.Builder()
                .cookieJar(CookieJarImpl(PersistentCookieStore(Utils.getContext())))
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .connectionPool(ConnectionPool(8,15,TimeUnit.SECONDS))

        okHttpClient = builder.build()

        var gsonBuilder: GsonBuilder = GsonBuilder()
        // Int gets the adapter for both the boxed and the primitive type, while Double and Long
        // get it only for their primitive types.
        var gson = gsonBuilder
            .registerTypeAdapter(ResponseWrapper::class.java , ResponseWrapperDeserializer())
            .registerTypeAdapter(Date::class.java, DateDeserializer())
            .setDateFormat(DateFormat.LONG)
            .registerTypeAdapter(Int::class.javaObjectType, IntegerDefault0Adapter())
            .registerTypeAdapter(Int::class.javaPrimitiveType, IntegerDefault0Adapter())
            .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleDefault0Adapter())
            .registerTypeAdapter(Long::class.javaPrimitiveType, LongDefault0Adapter())
            .setDateFormat("yyyy-MM-dd")
            .create()



        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson)) //需要Gson自定义的.setDateFormat("yyyy-MM-dd")//添加解析日期格式
            .build()

    }

    /**
     * Builds a new Retrofit from the current one with url as its base, sharing its client and
     * converters. Retrofit rejects a base URL that does not end in "/".
     */
    fun <T> createApi(service: Class<T>, url: String = baseUrl): T {
        val api = retrofit.newBuilder().baseUrl(url).build()
        return api.create(service)

    }

    /**
     * New interceptors are appended after existing ones. Because both fields are replaced, APIs
     * created earlier keep the old client.
     */
    fun addInterceptors(vararg interceptors: Interceptor) {
        val builder = okHttpClient.newBuilder()
        interceptors.forEach {
            builder.addInterceptor(it)
        }
        okHttpClient = builder.build()

        retrofit = retrofit.newBuilder().client(okHttpClient).build()
    }

    private class ResponseWrapperDeserializer : JsonDeserializer<ResponseWrapper<Any>> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ResponseWrapper<Any> {
            val wrapper = ResponseWrapper<Any>()
            // Null or non-object JSON yields a wrapper with its default fields.
            if (json == null || !json.isJsonObject) {
                return wrapper
            }
            val jsonObject = json.asJsonObject
            // "code" must be present and numeric, since asInt is called on it directly.
            wrapper.code = jsonObject.get("code").asInt
            // A missing "msg" gives Kotlin null, which is not JsonNull, so both are checked
            // before asString.
            if (jsonObject.get("msg") != null && jsonObject.get("msg") !is JsonNull) {
                wrapper.msg = jsonObject.get("msg").asString
            }
            // Any nonzero code returns early, so for {"code":1,"msg":"x","data":{}} data keeps its
            // default and only code and msg are filled.
            if (wrapper.code != 0) {
                return wrapper
            }
            if (context != null) {
                // typeOfT must be parameterized; for ResponseWrapper<User>, itemType is User,
                // while a raw ResponseWrapper fails this cast.
                val itemType = (typeOfT as ParameterizedType).actualTypeArguments[0]
                wrapper.data = context.deserialize(jsonObject.get("data"), itemType)
            }
            return wrapper
        }
    }
}
