/*
 * Declares the native operations a Weex bridge can call, such as device info, tokens, GPS,
 * uploads, payment, sharing and Lua control. Most operations take a typed command or a raw string.
 * They report back through a CallbackInterface whose success and failure types are set per method,
 * so an implementation must build exactly those payload types. updateAutoList, weexBundleToWeb and
 * burialPoint take no callback, so callers learn no outcome. getDeviceInfo and getTxList also
 * receive the calling WXSDKInstance, and scanCode, showSharePanel and shareMsg receive a nullable
 * Context.
 */
package com.branoro.weexbase.module.utils

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.branoro.weexbase.entities.request.DataTransmitReq
import com.branoro.weexbase.entities.weex.cmd.BaseCmd
import com.branoro.weexbase.entities.weex.cmd.BurialPointCmd
import com.branoro.weexbase.entities.weex.cmd.CentralCloudCmd
import com.branoro.weexbase.entities.weex.cmd.CityInfoCmd
import com.branoro.weexbase.entities.weex.cmd.GetGPSCmd
import com.branoro.weexbase.entities.weex.cmd.JumpNativePageCmd
import com.branoro.weexbase.entities.weex.cmd.LuaCmd
import com.branoro.weexbase.entities.weex.cmd.PayCmd
import com.branoro.weexbase.entities.weex.cmd.SearchMapAddrCmd
import com.branoro.weexbase.entities.weex.cmd.SendMCloudCmd
import com.branoro.weexbase.entities.weex.cmd.ShareMsgCmd
import com.branoro.weexbase.entities.weex.cmd.SharePanelCmd
import com.branoro.weexbase.entities.weex.cmd.ShowControlPanelCmd
import com.branoro.weexbase.entities.weex.cmd.StartCmdP
import com.branoro.weexbase.entities.weex.cmd.ThirdPartyCmd
import com.branoro.weexbase.entities.weex.cmd.UnbindDeviceCmd
import com.branoro.weexbase.entities.weex.cmd.UpdateDeviceCmd
import com.branoro.weexbase.entities.weex.cmd.UploadImgCmd
import com.branoro.weexbase.entities.weex.cmd.WeatherInfoCmd
import com.branoro.weexbase.entities.weex.cmd.WeexToWebCmd
import com.branoro.weexbase.entities.weex.resp.BaseResp
import com.branoro.weexbase.entities.weex.resp.CallbackResp
import com.branoro.weexbase.entities.weex.resp.CityInfoResp
import com.branoro.weexbase.entities.weex.resp.DataResp
import com.branoro.weexbase.entities.weex.resp.DevicePluginInfoResp
import com.branoro.weexbase.entities.weex.resp.DeviceResp
import com.branoro.weexbase.entities.weex.resp.DownloadResp
import com.branoro.weexbase.entities.weex.resp.GetGPSResp
import com.branoro.weexbase.entities.weex.resp.HomeInfoResp
import com.branoro.weexbase.entities.weex.resp.LoginInfoResp
import com.branoro.weexbase.entities.weex.resp.LuaResp
import com.branoro.weexbase.entities.weex.resp.MessageResp
import com.branoro.weexbase.entities.weex.resp.ReturnDataResp
import com.branoro.weexbase.entities.weex.resp.SearchMapAddrResp
import com.branoro.weexbase.entities.weex.resp.StatusDataResp
import com.branoro.weexbase.entities.weex.resp.TokenResp
import com.branoro.weexbase.entities.weex.resp.UploadImgResp
import com.branoro.weexbase.entities.weex.resp.UserInfoResp
import com.branoro.weexbase.entities.weex.resp.WeatherInfoResp
import com.taobao.weex.WXSDKInstance

/**
 * Failure payloads differ between methods. updateDeviceInfo, getUserInfo, pay, jumpNativePage and
 * several others fail with a plain String. getGPSInfo, weather, upload, Lua and plugin calls fail
 * with CallbackResp. scanCode and unbindDevice use one type for both outcomes. Apart from
 * getAuthToken and getAccessToken, every callback parameter is nullable, so an implementation must
 * handle a missing callback by dropping the result. StartCmdProcessCallback matches the callback
 * type of startCmdProcess, with MessageResp<String> on success and CallbackResp on failure.
 */
interface BridgeInterface {

    /**
     * 更新设备信息
     */
    fun updateDeviceInfo(cmd: UpdateDeviceCmd, callBack: CallbackInterface<String, String>?)

    /**
     * 获取 device 原始数据
     */
    fun getDeviceInfo(cmd: BaseCmd, callBack: CallbackInterface<DeviceResp, String>?, mInstance:WXSDKInstance?)

    /**
     * 获取 Tx 列表
     */
    fun getTxList(param: String, callBack: CallbackInterface<DataResp<JsonArray>, String>?, mInstance:WXSDKInstance?)

    /**
     * 更新列表
     */
    fun updateAutoList()

    /**
     * 获取用户信息
     */
    fun getUserInfo(cmd: BaseCmd, callBack: CallbackInterface<UserInfoResp, String>?)

    /**
     * 获取设备认证信息
     */
    fun getAuthToken(param: String, callBack: CallbackInterface<TokenResp, CallbackResp>)

    /**
     * Takes the request as a raw string rather than a command object. Its callback is
     * non-nullable, so every caller must pass one. Both outcomes carry DataResp<String>, so a
     * failure has the same shape as a success, while getAuthToken fails with CallbackResp instead.
     */
    fun getAccessToken(param: String, callBack: CallbackInterface<DataResp<String>, DataResp<String>>)

    /**
     * 获取登录信息
     */
    fun getLoginInfo(cmd: BaseCmd, callBack: CallbackInterface<LoginInfoResp, CallbackResp>?)

    /**
     * 扫码
     */
    fun scanCode(context: Context?, cmd: BaseCmd, callBack: CallbackInterface<StatusDataResp<String>, StatusDataResp<String>>?)

    /**
     * 获取当前home的家居信息
     */
    fun getCurrentHomeInfo(cmd: BaseCmd, callBack: CallbackInterface<HomeInfoResp, String>?)

    /**
     * 发送中控指令
     */
    fun sendCentralCloundRequest(cmd: CentralCloudCmd, callBack: CallbackInterface<String, String>?)

    /**
     * 获取天气信息
     */
    fun getWeatherInfo(cmd: WeatherInfoCmd, callBack: CallbackInterface<WeatherInfoResp, CallbackResp>?)

    /**
     * 支付
     */
    fun pay(cmd: PayCmd, callBack: CallbackInterface<String, String>?)

    /**
     * 获取GPS信息
     */
    fun getGPSInfo(cmd: GetGPSCmd, callBack: CallbackInterface<GetGPSResp, CallbackResp>?)

    /**
     * 停止获取 GPS 信息
     */
    fun stopGPIInfo(cmd: BaseCmd, callBack: CallbackInterface<String, String>?)

    /**
     * 下载设备插件
     */
    fun downLoadDevicePlugin(deviceId: String, callBack: CallbackInterface<DownloadResp, CallbackResp>?)

    /**
     * 获取设备插件信息
     */
    fun getDevicePluginInfo(deviceId: String, callBack: CallbackInterface<DevicePluginInfoResp, CallbackResp>?)

    /**
     * weexBundle 打开web子页面
     */
    fun weexBundleToWeb(cmd: WeexToWebCmd)

    /**
     * 第三方接口通讯
     */
    fun interfaceForThirdParty(cmd: ThirdPartyCmd, callBack: CallbackInterface<String, String>?)

    /**
     * 上传图片文件
     */
    fun uploadImgFile(cmd: UploadImgCmd, callBack: CallbackInterface<UploadImgResp, CallbackResp>?)

    /**
     * 上传图片文件到 mas 上面
     */
    fun uploadImgFileToMas(cmd: UploadImgCmd, callBack: CallbackInterface<UploadImgResp, CallbackResp>?)

    /**
     * 发送数据透传请求
     */
    fun requestDataTransmit(req: DataTransmitReq, callback: CallbackInterface<ReturnDataResp<JsonObject>, String>?)

    /**
     * 发送 M-Cloud 请求M-Cloud,MCSS
     */
    fun sendMCloudRequest(cmd: SendMCloudCmd, callBack: CallbackInterface<DataResp<JsonObject>, CallbackResp>?)

    /**
     * 获取城市信息
     */
    fun getCityInfo(cmd: CityInfoCmd, callBack: CallbackInterface<CityInfoResp, CallbackResp>?)

    /**
     * 搜索地图位置
     */
    fun searchMapAddress(cmd: SearchMapAddrCmd, callBack: CallbackInterface<SearchMapAddrResp, CallbackResp>?)

    /**
     * lua 控制
     */
    fun luaControl(cmd: LuaCmd, callBack: CallbackInterface<LuaResp, CallbackResp>?)

    /**
     * 获取 lua 数据
     */
    fun luaQuery(cmd: LuaCmd, callBack: CallbackInterface<LuaResp, CallbackResp>?)

    /**
     * 解除绑定
     */
    fun unbindDevice(cmd: UnbindDeviceCmd, callBack: CallbackInterface<CallbackResp, CallbackResp>?)

    /**
     * 显示分享面板
     */
    fun showSharePanel(context: Context?, cmd: SharePanelCmd, callBack: CallbackInterface<CallbackResp, CallbackResp>?)

    /**
     * 显示自定义分享消息
     */
    fun shareMsg(context: Context?, cmd: ShareMsgCmd, callBack: CallbackInterface<CallbackResp, CallbackResp>?)

    /**
     * 开始配置流程
     */
    fun startCmdProcess(cmd: StartCmdP, callBack: CallbackInterface<MessageResp<String>, CallbackResp>?)

    /**
     * 显示控制面板页面
     */
    fun showControlPanelPage(cmd: ShowControlPanelCmd, callBack: CallbackInterface<BaseResp, CallbackResp>?)

    /**
     * 深度埋点
     */
    fun burialPoint(cmd: BurialPointCmd)

    /**
     * 跳转Native页面
     */
    fun jumpNativePage(cmd: JumpNativePageCmd, callBack: CallbackInterface<String, String>?)
}
