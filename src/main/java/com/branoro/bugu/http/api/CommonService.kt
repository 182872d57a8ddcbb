/*
 * Declares Retrofit endpoints shared across features: downloads, uploads and posts to caller-given
 * URLs, image and SMS code requests, and service area lookups. Calls that take a full @Url return
 * a raw ResponseBody, so callers parse those replies themselves.
 */
package com.branoro.bugu.http.api

import com.branoro.appbase.http.auxiliary.ResponseWrapper
import com.branoro.bugu.entity.resp.FileResp
import com.branoro.bugu.entity.resp.ServiceAreaResp
import com.branoro.bugu.entity.resp.SmsBase64Resp
import com.branoro.bugu.http.auxiliary.ContentRespWrapper

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * @description: 部分公共的接口
 */
interface CommonService {

    /**
     * 下载文件，该文件可能不是公司服务器上的文件
     */
    @Streaming
    @GET
    fun downloadFile(@Url url: String): Observable<ResponseBody>

    /**
     * 上传文件，该文件不是公司服务器上的文件
     */
    @Multipart
    @POST
    fun uploadFile(@Url url: String,
                   @Part part: MultipartBody.Part,
                   @PartMap params: Map<String, @JvmSuppressWildcards Any> = emptyMap()): Observable<ResponseBody>

    /**
     * Takes no parameters; the image code comes back inside SmsBase64Resp.
     */
    @GET("proxy?alias=/bugu/mj/user/getImgCode")
    fun getImgCode(): Observable<ResponseWrapper<SmsBase64Resp>>

    /**
     * Returns the raw ResponseBody, not a ResponseWrapper, so the caller must read and parse the
     * reply itself.
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST("proxy?alias=/bugu/mobile/user/getSmsCode")
    fun getSmsCode( @Body body: RequestBody):Observable<ResponseBody>

    /**
     * The sign and random values go in request headers and regionCode in the query string; the
     * reply uses ContentRespWrapper, not ResponseWrapper.
     */
    @GET("proxy?alias=/cmms/area/list")
    fun getServiceAreaList(
        @Header("sign") sign: String,
        @Header("random") random: String,
        @Query("regionCode") regionCode: Long
    ): Observable<ContentRespWrapper<ServiceAreaResp>>


    @GET
    fun getAllArea(@Url url: String): Observable<ResponseBody>


    /**
     * 上传图片
     */
    @Multipart
    @POST("proxy?alias=/bugu/ccrm/uploadApi/upload")
    fun uploadFile(@Part part: MultipartBody.Part): Observable<ResponseWrapper<FileResp>>


    /**
     * Sends the fixed JSON Content-Type plus each entry of the headers map to the full URL the
     * caller passes.
     */
    @Headers(value = ["Content-Type: application/json;charset=UTF-8"])
    @POST
    fun weexDoPost(
        @Url url : String,
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Observable<ResponseBody>
}
