/*
 * Declares one Retrofit endpoint that posts a JSON request body to the app update check proxy path
 * and emits the version result as a ResponseWrapper of AppVersionResp.
 */
package com.branoro.bugu.http.api

import com.branoro.appbase.http.auxiliary.ResponseWrapper
import com.branoro.bugu.entity.resp.AppVersionResp

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface AppService {

    /**
     * App版本检查
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/v1/app/main/update/check")
    fun checkVersion(@Body body: RequestBody): Observable<ResponseWrapper<AppVersionResp>>

}
