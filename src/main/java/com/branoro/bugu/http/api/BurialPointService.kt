package com.branoro.bugu.http.api

import com.branoro.appbase.http.auxiliary.ResponseWrapper

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * @Description 埋点上报接口
 */
interface BurialPointService {

    /**
     * 上报一条埋点消息: topic 与 msgJson(事件的 JSON 串) 作为表单字段提交
     */
    @FormUrlEncoded
    @POST("mc/v5/app/burialpoint/sendMsg")
    fun sendMsg(@FieldMap map: Map<String, String>): Observable<ResponseWrapper<Any>>
}
