package com.branoro.bugu.http.api

import com.branoro.appbase.http.auxiliary.ResponseWrapper

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * @Description 社区的接口
 */
interface CommunityService {

    /**
     * 发表意见反馈
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/ccrm/userApi/insertFeedback")
    fun feedback(@Body body: RequestBody): Observable<ResponseWrapper<Any>>

}
