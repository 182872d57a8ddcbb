/*
 * Builds the request body for binding a third-party account by pairing caller and device details
 * (Data) with the binding payload (IotData). Both nested classes are Serializable because Java
 * serialization of ThirdBindReq also serializes its fields.
 */
package com.branoro.bugu.entity.req

import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.AppUtils
import com.branoro.baselib.utils.DeviceUtils
import com.branoro.bugu.http.utils.ReqIdUtils

import java.io.Serializable

/**
 * 描述  第三方绑定
 */
data class ThirdBindReq(
    val `data`: Data? = Data(),
    var iotData: IotData,
) : Serializable {
    /**
     * Kotlin evaluates these defaults on each construction, so every Data() built without
     * arguments reads the current activity and device values at that moment.
     */
    data class Data(
        val appKey: String = "YOUR_APP_KEY", //调用方申请的唯一标识
        val appVersion: String = AppUtils.getVersionName(AppManager.currentActivity()), // 调用方应用版本号，app版本号
        val deviceId: String = DeviceUtils.getDeviceId(AppManager.currentActivity()), //设备唯一标示
        val deviceName: String = DeviceUtils.deviceType, // 设备名称
        val osVersion: String = DeviceUtils.osVersion, //操作系统版本号
        val platform: Int = 2, // int 请求来源
        ) : Serializable
    /**
     * The reqId default calls ReqIdUtils.getReqId() for each new instance, while the var fields,
     * such as the user identity, token and verification code, can be filled in after construction.
     */
    data class IotData(
        val iotAppId: String? = "YOUR_IOT_APP_ID",//IOT申请的APPID
        val reqId: Int = ReqIdUtils.getReqId(),//标志本次请求
        var openUid: String? = null, //第三方的openid，唯一用户标识
        var tAccessToken: String? = null, //access_token
        val src: Int? = 0, //第三方平台号结构归属。
        var tNickname: String? = null, //第三方用户昵称。
        var sex: String? = null, //第三方用户性别
        var headPicUrl: String? = null, //第三方用户头像URL
        var birthDate: String? = null, //出生日期
        var force :Int = 0, // 是否是强绑
        val clientType :Int = 1, // 绑定是第三方品牌还是第三方APP
        var mobile :String? = null, //手机号
        var randomCode : String? = null, //验证码
    ) : Serializable
}
