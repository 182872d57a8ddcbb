/*
 * Declares one Retrofit endpoint that posts a JSON body to the plugin update proxy path and emits
 * a ResponseWrapper holding a ListResp of PluginUpdateInfoResp.
 */
package com.branoro.bugu.http.api

import com.branoro.appbase.http.auxiliary.ResponseWrapper
import com.branoro.bugu.entity.resp.ListResp
import com.branoro.bugu.entity.resp.PluginUpdateInfoResp

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * HomeAndDeviceService.getPluginUpdateInfo declares the same path and return type.
 */
interface PluginService {

    /**
     * 获取插件版本列表
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/v1/plugin/update/getplugin")
    fun getPluginUpdateInfo(@Body body: RequestBody):Observable<ResponseWrapper<ListResp<PluginUpdateInfoResp>>>
}
