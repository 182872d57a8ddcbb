/*
 * Declares WeChat OAuth calls as Retrofit GETs with every parameter in the query string:
 * exchanging a code for a token, refreshing that token, and reading user info.
 */
package com.branoro.bugu.http.api

import com.branoro.bugu.entity.resp.WxAccessToken
import com.branoro.bugu.entity.resp.WxInfo

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * @description: 微信接口
 */

interface WxService {

    /**
     * The paths carry no proxy alias, and replies parse straight into WxAccessToken or WxInfo
     * without a ResponseWrapper.
     */
    @GET("sns/oauth2/access_token")
    fun getAccessToken(@Query("appid") appid: String,
                       @Query("secret") secret: String,
                       @Query("code") code: String,
                       @Query("grant_type") grant_type: String): Observable<WxAccessToken>


    @GET("sns/userinfo")
    fun getWxInfo(@Query("access_token") access_token: String,
                  @Query("openid") openid: String): Observable<WxInfo>

    @GET("sns/oauth2/refresh_token")
    fun refreshAccessToken(@Query("appid") appid: String,
                           @Query("grant_type") grant_type: String,
                           @Query("refresh_token") refresh_token: String): Observable<WxAccessToken>

}
