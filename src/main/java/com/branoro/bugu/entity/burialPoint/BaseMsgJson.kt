package com.branoro.bugu.entity.burialPoint

import com.branoro.baselib.utils.DeviceUtils
import com.branoro.baselib.utils.NetworkUtils
import com.branoro.baselib.utils.ScreenUtils
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.entity.common.LoginInfo
import java.util.Date

/**
 * Every property is read once, when the instance is built, so each event keeps the values of that
 * moment.
 */
open class BaseMsgJson {
    /**
     * app_key                 app唯一ID    String            800  Y
     * opt_system_type    操作系统类型  String            android  Y
     * opt_system_version    操作系统版本  String            7.0.1  Y
     * network_type    网络类型  String            4G 2G 3G WIFI 未知网络 Y
     * network_operator    运营商  String            移动 联通 电信 Y
     * install_way    安装途径  String            下载 手机预安装 U盘拷贝 N
     * app_version    app版本  String            4.0.0_123  Y app 用来区分不同app 版本
     * app_name    app名称  String            布谷智联  Y
     * device_brand    品牌  String            小米  Y
     * device_resolution    分辨率  String            1920*1080  Y
     * device_type    型号  String            MI8  Y
     * device_imei    设备SN  String  Y
     * action_create_time    事件时间  String         时间戳      Y
     * uid  String 美的uid N
     * user_account  用户昵称  String  Y
     */
    val app_key: String = "800"
    val opt_system_type: String = "android"
    val opt_system_version: String = DeviceUtils.osVersion
    /**
     * Network types not listed here are reported as 未知网络.
     */
    val network_type: String =
        when (NetworkUtils.getNetworkType()) {
            NetworkUtils.NetworkType.NETWORK_2G -> "2G"
            NetworkUtils.NetworkType.NETWORK_3G -> "3G"
            NetworkUtils.NetworkType.NETWORK_4G -> "4G"
            NetworkUtils.NetworkType.NETWORK_WIFI -> "WIFI"
            else -> "未知网络"
        }
    val network_operator: String = NetworkUtils.getNetworkOperator()
    val install_way: String = "下载"
    /**
     * Fixed here, so it must be updated by hand for each release.
     */
    val app_version: String = "1.4.1_295"
    val app_name: String = "布谷智联"
    val device_brand: String = DeviceUtils.deviceBrand
    val device_type: String = DeviceUtils.deviceType
    val device_imei: String = DeviceUtils.getIMei(BuguApplication.instance())
    val device_resolution: String = ScreenUtils.getResolution(BuguApplication.instance())
    /**
     * Milliseconds since the epoch, written as a decimal string.
     */
    val action_create_time: String = Date().time.toString()
    /**
     * Null when no uid is available.
     */
    val uid: String? = LoginInfo.uid
    /**
     * Empty string when there is no user info or no nickname.
     */
    val user_account: String = LoginInfo.userInfo?.nickName ?: ""
}
