package com.branoro.bugu.http.api

import com.branoro.appbase.http.auxiliary.PushResponseWrapper
import com.branoro.appbase.http.auxiliary.ResponseWrapper
import com.branoro.bugu.entity.resp.GetMuteResp
import com.branoro.bugu.entity.resp.MsgResp
import com.branoro.bugu.entity.resp.MsgStatusResp
import com.branoro.bugu.entity.resp.MsgUnreadCountResp
import com.branoro.bugu.entity.resp.PageListResp

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * @Description 消息相关接口
 */
interface MessageService {

    /**
     * 删除消息
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("mc/v5/app/messagecenter/delete")
    fun deleteMessage( @Body body: RequestBody): Observable<ResponseWrapper<Any>>

    /**
     * 获取日志消息列表
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("mc/v5/app/messagecenter/list")
    fun getDeviceMessageList(@Body body: RequestBody): Observable<ResponseWrapper<PageListResp<MsgResp.Message>>>

    /**
     * 通过消息id获取消息
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("mc/v5/app/messagecenter/getDetail")
    fun getMessageById(@Body body: RequestBody): Observable<ResponseWrapper<MsgResp.Message>>

    /**
     * 获取通知消息状态
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("mc/v5/app/messagecenter/getMessageStatus")
    fun getMessageStatus(@Body body: RequestBody): Observable<ResponseWrapper<MsgStatusResp>>


    /**
     * 获取消息列表
     */
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    @POST("mc/v5/app/messagecenter/assemble/list")
    fun getMessageTypeList(@Body body: RequestBody):Observable<ResponseWrapper<List<MsgUnreadCountResp>>>

    /**
     * 设置消息已读
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("mc/v5/app/messagecenter/setMessageReaded")
    fun setMessageReaded(@Body body: RequestBody): Observable<ResponseWrapper<Any>>


    /**
     * 设置通知消息状态
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("mc/v5/app/messagecenter/setMessageStatus")
    fun setMessageStatus(@Body body: RequestBody): Observable<ResponseWrapper<Any>>

    /**
     * 推送绑定
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("push/bind")
    fun pushBind(@Header("Authorization") authorization:String,@Body body: RequestBody): Observable<PushResponseWrapper>

    /**
     * 获取通知消息免打扰配置
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("/mc/v5/app/messagecenter/getMute")
    fun getMute(): Observable<ResponseWrapper<GetMuteResp>>

    /**
     * 设置通知消息免打扰配置
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("/mc/v5/app/messagecenter/setMute")
    fun setMute(@Body body:RequestBody): Observable<ResponseWrapper<Any>>

}
