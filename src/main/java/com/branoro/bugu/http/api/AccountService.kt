package com.branoro.bugu.http.api

import com.branoro.appbase.http.auxiliary.ResponseWrapper
import com.branoro.bugu.entity.resp.AuthTokenResp
import com.branoro.bugu.entity.resp.AutoLoginResp
import com.branoro.bugu.entity.resp.ListResp
import com.branoro.bugu.entity.resp.LoginIdResp
import com.branoro.bugu.entity.resp.LoginInfoResp
import com.branoro.bugu.entity.resp.MobileVerifyResp
import com.branoro.bugu.entity.resp.SocialAccountResp
import com.branoro.bugu.entity.resp.UserInfoResp
import com.branoro.bugu.http.auxiliary.EcRespWrapper

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * @description: 用户中心相关接口
 */

interface AccountService {

    /**
     * 注册接口
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/mj/user/register")
    fun register(@Body body: RequestBody): Observable<ResponseWrapper<LoginInfoResp>>

    /**
     * 账号密码登录
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/mj/user/login")
    fun login(@Body body: RequestBody): Observable<ResponseWrapper<LoginInfoResp>>

    /**
     * 修改密码
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/mj/user/changePassword")
    fun changePasswod(@Body body: RequestBody): Observable<ResponseWrapper<Any>>

    /**
     * 忘记密码
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/mj/user/resetPassword")
    fun resetPassword(@Body body: RequestBody): Observable<ResponseWrapper<Any>>

    /**
     * 登出
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/mobile/user/logout")
    fun logout(@Body body: RequestBody): Observable<ResponseWrapper<Any>>

    /**
     * 获取登陆id
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/v1/user/login/id/get")
    fun getLoginId(@Body body: RequestBody): Observable<ResponseWrapper<LoginIdResp>>

    /**
     * 获取认证token
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/v1/auth/token/get")
    fun getAuthToken(@Body body: RequestBody): Observable<ResponseWrapper<AuthTokenResp>>

    /**
     * 验证码登录
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/mobile/user/unpassword/login")
    fun mobileLogin(@Body body: RequestBody): Observable<ResponseWrapper<LoginInfoResp>>

    /**
     * 老用户校验
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/mobile/user/mobileVerify")
    fun mobileVerify(@Body body: RequestBody): Observable<ResponseWrapper<MobileVerifyResp>>

    /**
     * 手机号更换
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/v1/user/mobile/modify")
    fun modifyMobile(@Body body: RequestBody): Observable<ResponseWrapper<Any>>


    /**
     * 添加收货物品信息
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/next/useraddr/addaddr")
    fun addRecAddr(@Body body: RequestBody): Observable<EcRespWrapper<Any>>


    /**
     * 获取用户自动登录信息
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/mobile/user/autoLogin")
    fun autoLogin(@Body body: RequestBody): Observable<ResponseWrapper<AutoLoginResp>>

    /**
     * 添加维修点
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/ccrm2-core/userAddr/add")
    fun addServiceAddr(@Body body: RequestBody): Observable<EcRespWrapper<Any>>

    /**
     * 获取用户信息
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/ccrm/userApi/getUserInfo")
    fun getUserInfo(@Body body: RequestBody): Observable<ResponseWrapper<UserInfoResp>>

    /**
     * 修改用户信息
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/ccrm/userApi/update")
    fun updateUserInfo(@Body body: RequestBody): Observable<ResponseWrapper<Any>>

    /**
     * 绑定手机
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/mobile/user/third/bindphone")
    fun socialBindMobile(@Body body: RequestBody): Observable<ResponseWrapper<LoginInfoResp>>

    /**
     * 第三方用户获取账号列表
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/mobile/user/third/accountlist")
    fun socialList(@Body body: RequestBody): Observable<ResponseWrapper<ListResp<SocialAccountResp>>>

    /**
     * 第三方登录
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/mobile/user/third/loginauth")
    fun socialLogin(@Body body: RequestBody): Observable<ResponseWrapper<LoginInfoResp>>

    /**
     * 第三方账号绑定
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/mobile/user/third/bindaccount")
    fun mobileBindSocial(@Body body: RequestBody): Observable<ResponseWrapper<Any>>

    /**
     * 第三方账号解绑
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/mobile/user/third/unbindaccount")
    fun socialUnbind(@Body body: RequestBody): Observable<ResponseWrapper<Any>>


    /**
     * 登录设备到cloud
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/ccrm/userApi/insertLoginDevice")
    fun insertLoginDevice(@Body body: RequestBody): Observable<ResponseWrapper<Any>>

    /**
     * 确认手机号变更提示，需在请求头中带上deviceId
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/v1/user/cancel/mobile/modify/prompt")
    fun confirmMobileChanged( @Body body: RequestBody,@Header("deviceId") deviceId: String): Observable<ResponseWrapper<Any>>

}
