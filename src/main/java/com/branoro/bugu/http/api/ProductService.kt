/*
 * Declares Retrofit endpoints for device setup: binding a device, adding it to a home, and
 * fetching setup guides and product models. Each call posts a RequestBody and emits a
 * ResponseWrapper.
 */
package com.branoro.bugu.http.api

import com.branoro.appbase.http.auxiliary.ResponseWrapper
import com.branoro.bugu.entity.resp.ActiveDeviceResp
import com.branoro.bugu.entity.resp.AddDeviceToHomeResp
import com.branoro.bugu.entity.resp.ProductGuideResp
import com.branoro.bugu.entity.resp.ProductModelResp

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 *
 * @description 产品配网相关接口
 */
interface ProductService {

    /**
     * No Content-Type header is declared here, so the media type comes from the RequestBody the
     * caller builds.
     */
    @POST("proxy?alias=/bugu/appliance/bindhome")
    fun activeDevice(@Body body: RequestBody):Observable<ResponseWrapper<ActiveDeviceResp>>

    /**
     * Same proxy path as HomeAndDeviceService.modifyDevice, but the reply is parsed as
     * AddDeviceToHomeResp.
     */
    @POST("proxy?alias=/bugu/v1/appliance/home/modify")
    fun addDeviceToHome(@Body body: RequestBody):Observable<ResponseWrapper<AddDeviceToHomeResp>>

    @POST("proxy?alias=/bugu/ccs/conneProdApp/getConnectInfoScan")
    fun getProductGuideForScan(@Body body: RequestBody):Observable<ResponseWrapper<ProductGuideResp>>

    @POST("proxy?alias=/bugu/ccs/conneProdApp/queryConnectInfo")
    fun getProductGuide(@Body body: RequestBody):Observable<ResponseWrapper<ProductGuideResp>>

    @POST("proxy?alias=/bugu/ccs/conneProdApp/queryBuguProduct")
    fun getProductModelList(@Body body: RequestBody):Observable<ResponseWrapper<ProductModelResp>>
}
