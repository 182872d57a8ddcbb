package com.branoro.bugu.http.api

import com.branoro.appbase.http.auxiliary.ResponseWrapper
import com.branoro.bugu.entity.common.HomeInfo
import com.branoro.bugu.entity.common.RoomInfo
import com.branoro.bugu.entity.resp.BatchStatusResp
import com.branoro.bugu.entity.resp.HomeListResp
import com.branoro.bugu.entity.resp.ListResp
import com.branoro.bugu.entity.resp.MemberListResp
import com.branoro.bugu.entity.resp.PluginUpdateInfoResp

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * @Description 首页和设备控制相关接口
 */
interface HomeAndDeviceService {


    /**
     * 创建房屋
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/v1/homegroup/add")
    fun creatHome(@Body body: RequestBody): Observable<ResponseWrapper<HomeInfo>>


    /**
     * 获取云端房屋列表
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/iot/home/list/get")
    fun getHomeList(@Body body: RequestBody): Observable<ResponseWrapper<HomeListResp>>

    /**
     * 获取当前家庭成员
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/v1/homegroup/member/get")
    fun getFamilyMember(@Body body: RequestBody): Observable<ResponseWrapper<MemberListResp>>

    /**
     * 修改设备信息
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/v1/appliance/home/modify")
    fun modifyDevice(@Body body: RequestBody): Observable<ResponseWrapper<Any>>

    /**
     * 修改家庭信息
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/v1/homegroup/info/modify")
    fun modifyHome(@Body body: RequestBody): Observable<ResponseWrapper<Any>>

    /**
     * 删除设备
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/v1/appliance/delete")
    fun deleteDevice(@Body body: RequestBody): Observable<ResponseWrapper<Any>>

    /**
     * 删除房屋
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/v1/homegroup/delete")
    fun deleteHome(@Body body: RequestBody): Observable<ResponseWrapper<Any>>

    /**
     * 邀请成员
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/v1/homegroup/member/add/send")
    fun inviteMember(@Body body: RequestBody): Observable<ResponseWrapper<Any>>

    /**
     * 响应被邀请
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/v1/homegroup/member/add/response")
    fun inviteHomeResponse(@Body body: RequestBody):Observable<ResponseWrapper<Any>>

    /**
     * 成员退出
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/v1/homegroup/member/quit")
    fun exitHome(@Body body: RequestBody):Observable<ResponseWrapper<Any>>

    /**
     * 管理员删除成员
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/v1/homegroup/member/delete")
    fun deleteMember(@Body body: RequestBody):Observable<ResponseWrapper<Any>>


    /**
     * 响应被邀请
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/v1/homegroup/member/add/response")
    fun responseInvite(@Body body: RequestBody):Observable<ResponseWrapper<Any>>

    /**
     * 创建房间
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/v1/room/add")
    fun creatRoom(@Body body: RequestBody):Observable<ResponseWrapper<RoomInfo>>

    /**
     * 修改房间信息
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/v1/room/info/modify")
    fun modifyRoom(@Body body: RequestBody):Observable<ResponseWrapper<Any>>

    /**
     * 删除房间
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/v1/room/delete")
    fun deleteRoom(@Body body: RequestBody):Observable<ResponseWrapper<Any>>


    /**
     * 推送绑定IoT
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/v1/user/push/token/update")
    fun pushBindIoT(@Body body: RequestBody):Observable<ResponseWrapper<Any>>

    /**
     * 设备lua获取
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/v1/appliance/protocol/lua/luaGet")
    fun luaGet(@Body body: RequestBody): Observable<ResponseWrapper<Any>>

    /**
     * 批量获取设备状态
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/v1/appliance/batch/getStatus")
    fun batchGetStatus(@Body body: RequestBody): Observable<ResponseWrapper<BatchStatusResp>>

    /**
     * 获取插件版本列表
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/v1/plugin/update/getplugin")
    fun getPluginUpdateInfo(@Body body: RequestBody):Observable<ResponseWrapper<ListResp<PluginUpdateInfoResp>>>

}
