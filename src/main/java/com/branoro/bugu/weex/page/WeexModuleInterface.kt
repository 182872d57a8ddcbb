/*
 * Bridges calls from Weex pages to native Android code: each override takes a command object from
 * the page and answers through an optional callback. Synchronous answers come from app-wide state
 * in LoginInfo and HomeHelper. Network calls go through RetrofitHelper, run on the io scheduler
 * and call back on the main thread. Device traffic goes through MideaSDK's device manager. The
 * private helpers build error JSON, check device names, choose upload content types and send
 * multipart uploads; many overrides have empty bodies and never invoke their callback.
 */
package com.branoro.bugu.weex.page

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.util.Log

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.baselib.bus.RxBus
import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.entity.burialPoint.AppMsgJson
import com.branoro.bugu.entity.common.DeviceInfo
import com.branoro.bugu.entity.common.LoginInfo
import com.branoro.bugu.entity.event.HomeEvent
import com.branoro.bugu.entity.req.AuthTokenReq
import com.branoro.bugu.entity.req.DeleteDeviceReq
import com.branoro.bugu.entity.req.ModifyDeviceReq
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.http.utils.LoginInvalidUtils
import com.branoro.bugu.http.utils.RequestBodyUtil
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.bugu.http.utils.TokenHelper
import com.branoro.bugu.utils.BurialPointUtils
import com.branoro.bugu.utils.HomeHelper
import com.branoro.bugu.utils.MideaSDKConst.Error.CODE_HTTP_SERVER_CODE
import com.branoro.bugu.utils.MideaSDKConst.Error.ERROR_PARSE_JSON_FAILED
import com.branoro.bugu.utils.MideaSDKConst.Error.ERROR_SEND_MSG_TIMEOUT
import com.branoro.bugu.utils.MideaSDKConst.Error.ERROR_TCP_SEND_TIMEOUT
import com.branoro.bugu.utils.share.ShareUtils
import com.branoro.iot.sdk.MideaDataCallback
import com.branoro.iot.sdk.MideaSDK
import com.branoro.iot.sdk.common.utils.Util
import com.branoro.iot.sdk.entity.MideaErrorMessage
import com.branoro.weexbase.WeexActivityInterface
import com.branoro.weexbase.WeexActivityListener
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
import com.branoro.weexbase.module.utils.BridgeInterface
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.WXSDKInstance
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.regex.Pattern

import kotlin.text.Charsets

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import top.zibin.luban.Luban

interface WeexModuleInterface : BridgeInterface {
    /**
     * weex到web的跳转
     */
    override fun weexBundleToWeb(cmd: WeexToWebCmd) {
        // Opens the shared HTML route, passing the page's URL and title as string extras, so the
        // web page is shown natively rather than inside Weex.
        ARouter.getInstance().build("/common/html")
                .withString("htmlUrl", cmd.url)
                .withString("htmlTitle", cmd.title)
                .navigation()
    }

    /**
     * 埋点
     */
    override fun burialPoint(cmd: BurialPointCmd) {
        // The status field is always the literal "success"; only action type, sub-action and page
        // name come from the page.
        BurialPointUtils.appSendMsg(AppMsgJson(
                cmd.actionType,
                cmd.subAction,
                "success",
                cmd.pageName))
    }

    /**
     * 获取登录的用户信息
     */
    override fun getUserInfo(cmd: BaseCmd,
                             callBack: CallbackInterface<UserInfoResp,
                                     String>?) {
        // Answers synchronously from cached login state; when not logged in the page receives the
        // plain string "1" instead of JSON.
        val isLogin = LoginInfo.isLogin()
        if (isLogin) {
            //已登录
            val uid = LoginInfo.uid
            val iotId = LoginInfo.iotUserId.toString()
            // Each profile field falls back to an empty string when userInfo is null, so the
            // response never carries nulls for these five values.
            val headImg = LoginInfo.userInfo?.headImgUrl ?: ""
            val nickName = LoginInfo.userInfo?.nickName ?: ""
            val mobile = LoginInfo.userInfo?.mobile ?: ""
            val name = LoginInfo.userInfo?.name ?: ""
            val email = LoginInfo.userInfo?.mail ?: ""
            val specialInfo = HomeHelper.homegroupId
            callBack?.onSuccess(UserInfoResp(uid, iotId, headImg, nickName, mobile, name, email, specialInfo))
        } else {
            //未登录
            callBack?.onFailed("1")
        }
    }

    /***
     * 获取当前的家庭信息
     */
    override fun getCurrentHomeInfo(cmd: BaseCmd,
                                    callBack: CallbackInterface<HomeInfoResp, String>?) {
        // Builds the reply from the locally cached current home, with no network request, so it
        // reflects whatever HomeHelper last stored.
        val homeInfo = HomeHelper.getCurrentHomeById()
        if (homeInfo != null) {
            val deviceList = mutableListOf<HomeInfoResp.Device>()
            val roomList = mutableListOf<HomeInfoResp.Room>()
            // Flattens the room tree: every appliance becomes one Device entry carrying its room's
            // id and name, and rooms are listed separately. For example, two rooms with three and
            // zero appliances give roomList of 2 and deviceList of 3.
            homeInfo.roomList.forEach { room ->
                roomList.add(HomeInfoResp.Room(room.roomId, room.name, room.desc, room.icon, room.isDefault))
                room.applianceList.forEach { appliance ->
                    deviceList.add(HomeInfoResp.Device(appliance.masterId, room.roomId, room.name,
                            appliance.applianceCode, appliance.name, appliance.type,
                            appliance.subType, appliance.sn, appliance.sn8, appliance.onlineStatus))
                }
            }
            // roleId 1001 is reported as 1 and any other role as 0.
            callBack?.onSuccess(HomeInfoResp(homeInfo.homegroupId, homeInfo.name,
                    if (homeInfo.roleId == 1001) 1 else 0,
                    deviceList, roomList))
        } else {
            // Unlike getUserInfo, this failure is sent as a JSON string with errorCode -1.
            callBack?.onFailed("{\"errorCode\": -1}")
        }
    }

    /***
     * 获取设备信息
     */
    override fun getDeviceInfo(cmd: BaseCmd,
                               callBack: CallbackInterface<DeviceResp, String>?,
                               mInstance: WXSDKInstance?) {
        if (mInstance != null) {
            // Device details come from the tracking parameters the page instance was opened with,
            // not from the command.
            val paramsMap = mInstance.userTrackParams
            // Calling toString on a missing map entry gives the text "null", so an absent key
            // becomes the string "null" here and in the lookups below.
            val deviceId = paramsMap["deviceId"].toString()
            val deviceInfo = HomeHelper.getDeviceByCode(deviceId)
            val deviceName = paramsMap["deviceName"].toString()
            val deviceType = paramsMap["deviceType"].toString()
            val deviceSubType = paramsMap["deviceSubType"].toString()
            val deviceSn = paramsMap["deviceSn"].toString()
            val deviceIsOnline = paramsMap["isOnline"] as Int
            val resultInfo = DeviceResp.Result(deviceId, deviceName, deviceType,
                    deviceSubType, deviceSn, deviceIsOnline)
            // When the device is in the local cache, its cached name replaces the one from the
            // page parameters, and sn8, room and masterId are added; otherwise those fields keep
            // DeviceResp.Result's defaults.
            if (deviceInfo != null) {
                resultInfo.deviceName = deviceInfo.name
                resultInfo.deviceSn8 = deviceInfo.sn8
                resultInfo.roomId = deviceInfo.roomId
                resultInfo.roomName = deviceInfo.roomName
                resultInfo.masterId = deviceInfo.masterId
            }
            callBack?.onSuccess(DeviceResp(resultInfo))
        } else {
            // Without a Weex instance there are no parameters to read, so the page receives "1".
            callBack?.onFailed("1")
        }
    }

    /***
     * 发送中类云端
     */
    override fun sendCentralCloundRequest(cmd: CentralCloudCmd,
                                          callBack: CallbackInterface<String, String>?) {
        // Only "POST" is handled; any other method falls through the when and the callback is
        // never invoked.
        when (cmd.method) {
            "POST" -> {
                // The "bugu.server" setting, when set, points the central cloud at that host too.
                val url = (System.getProperty("bugu.server") ?: "https://mp-prod.iot-cloud.example/") + "mas/v5/app/proxy?alias=" + cmd.url
                val headerMap = mutableMapOf<String, String>()
                // mHeaders must be JSON object text; each member is copied as a string header, for
                // example {"token":"x"} becomes one header token: x.
                val jsonObj: JsonElement = JsonParser().parse(cmd.mHeaders)
                val headers: JsonObject = jsonObj.asJsonObject
                if (headers.size() > 0) {
                    val keys = headers.keySet()
                    for (key in keys) {
                        headerMap[key] = headers.get(key).asString
                    }
                }
                // The page's data string is sent unchanged as the JSON body.
                val body = RequestBody.create(MediaType.parse("application/json"), cmd.mData)
                RetrofitHelper.commonAPI.weexDoPost(url, headerMap, body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // The raw response body is decoded as UTF-8 and handed back unparsed,
                            // so the page parses the server's JSON itself.
                            callBack?.onSuccess(it.bytes().toString(Charsets.UTF_8))
                        }, {
                            // Transport failures are turned into the JSON error string built
                            // below.
                            callBack?.onFailed(handleCentralCloudError(it))
                        })
            }
        }
    }

    /**
     * Maps a failure to JSON: a SocketTimeoutException gives {"errorCode": -1, "errorMessage":
     * "请求超时"}, an UnknownHostException gives -2 with "没有网络", and any other throwable gives 0 with
     * "服务器错误".
     */
    private fun handleCentralCloudError(t: Throwable): String {
        var errCode = 0
        var errMesg = "服务器错误"
        when (t) {
            is SocketTimeoutException -> {
                errCode = -1
                errMesg = "请求超时"
            }
            is UnknownHostException -> {
                errCode = -2
                errMesg = "没有网络"
            }
        }
        return "{\"errorCode\": $errCode, \"errorMessage\": \"$errMesg\"}"
    }

    /***
     * 发送MCloud请求
     */
    override fun sendMCloudRequest(cmd: SendMCloudCmd, callBack: CallbackInterface<DataResp<JsonObject>, CallbackResp>?) {
    }

    /***
     * 获取authToken
     */
    @SuppressLint("CheckResult")
    override fun getAuthToken(param: String, callBack: CallbackInterface<TokenResp, CallbackResp>) {
        // Without a cached access token no request is made and the page gets CallbackResp(-1, "").
        val accessToken = LoginInfo.mdata?.accessToken
        if (accessToken == null) {
            callBack.onFailed(CallbackResp(-1, ""))
            return
        }
        val req = AuthTokenReq(accessToken)
        RequestBodyUtil.createBody(req)
                .let {
                    // Exchanges the access token for an auth token; the response passes through
                    // TokenHelper and ApiResponseFunc before the authToken field is returned with
                    // code 0.
                    RetrofitHelper.accountAPI.getAuthToken(it)
                            .subscribeOn(Schedulers.io())
                            .compose(TokenHelper.handleApiToken(null))
                            .map(ApiResponseFunc())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // A failure's message, or an empty string when it has none, goes
                                // back with code -1.
                                callBack.onSuccess(TokenResp(0, it.authToken))
                            }, {
                                callBack.onFailed(CallbackResp(-1, it.message
                                        ?: ""))
                            })
                }
    }

    /***
     * 获取accessToken
     */
    override fun getAccessToken(param: String, callBack: CallbackInterface<DataResp<String>, DataResp<String>>) {
        // Returns the cached token with code 0, or an empty string if logged in but mdata holds
        // none; logged out yields DataResp(-1).
        if (LoginInfo.isLogin()) {
            val accessToken = LoginInfo.mdata?.accessToken ?: ""
            callBack.onSuccess(DataResp(0, accessToken))
        } else {
            callBack.onFailed(DataResp<String>(-1))
        }
    }

    /***
     * 获取设备插件信息
     */
    override fun getDevicePluginInfo(deviceId: String,
                                     callBack: CallbackInterface<DevicePluginInfoResp, CallbackResp>?) {
        //TODO 占位
    }

    /***
     * 获取插件下载链接
     */
    override fun downLoadDevicePlugin(deviceId: String,
                                      callBack: CallbackInterface<DownloadResp, CallbackResp>?) {
        //TODO 占位
    }


    /***
     * 启动插件数据通信
     */
    override fun startCmdProcess(cmd: StartCmdP,
                                 callBack: CallbackInterface<MessageResp<String>, CallbackResp>?) {
        // Sends the page's raw command bytes to the device through MideaSDK and converts the
        // device's reply into a JSON array of unsigned byte values for the page.
        val sdk: MideaSDK = MideaSDK.getInstance()
        sdk.deviceManager.sendDeviceData(cmd.deviceId, cmd.data, object : MideaDataCallback<ByteArray> {
            override fun onComplete(data: ByteArray?)  //接收数据回调
            {
                // Replies that are null or whose first byte is not 0xAA are dropped without
                // invoking the callback.
                if (data != null && 0xAA.toByte() == data[0]) {
                    // The second byte, read unsigned, gives the frame length; for example 0x10
                    // gives 16, so at least 17 bytes are required.
                    val dataleng: Int = data[1].toInt() and 0xff
                    val mData: ByteArray? = ByteArray(dataleng + 1)
                    // A reply shorter than its declared length is logged and dropped, and the page
                    // gets no callback.
                    if (data.size < mData!!.size) {
                        Log.i(TAG, "Transport return, dada is wrong!")
                        return
                    }
                    System.arraycopy(data, 0, mData, 0, mData!!.size)
                    Log.i(TAG, "---------------------Transport onSuccess(). devId:" + cmd.deviceId + ",data:" + Util.bytesToDecString(data))

                    if (0xAA.toByte() != data[0]) {
                        Log.i(TAG, "Transport onSuccess(). 0xAO设备异常主动上报事件。")
                        return
                    }

                    // Every received byte is added as 0 to 255, for example 0xAA, 0x10 becomes
                    // [170,16,...]; the whole array is sent, not only the first dataleng + 1
                    // bytes.
                    val json = JsonArray()
                    for (b in data) {
                        json.add(b.toInt() and 0xff)
                    }
                    // The callback is optional, so a null callback sends the data but discards the
                    // reply.
                    if (callBack != null) {
                        val callbackResp = MessageResp<String>(0, json.toString())
                        callBack.onSuccess(callbackResp)
                    }
                }
            }

            // Maps SDK errors to a CallbackResp; a null error message object produces no callback
            // at all.
            override fun onError(errMsg: MideaErrorMessage?) //错误回调
            {
                if (errMsg != null) {
                    var code = errMsg.errorCode
                    var msg = errMsg.errorMessage
                    Log.i(TAG, "------Transport onError(),errorCode:" + code + ",meg:" + msg + ",devId:" + cmd.deviceId)

                    if (code == ERROR_TCP_SEND_TIMEOUT || code == ERROR_SEND_MSG_TIMEOUT || code == ERROR_PARSE_JSON_FAILED) {
                        Log.i(TAG, "jumpOtherPlugin:$code,msg:$msg")
                        if (code == ERROR_TCP_SEND_TIMEOUT || code == ERROR_SEND_MSG_TIMEOUT || code == ERROR_PARSE_JSON_FAILED) {
                            Log.e(TAG, "send data timeout!")
                            Log.i(TAG, "----------CALL_RECEIVE------------: null ")

                        }
                        if (code == CODE_HTTP_SERVER_CODE && errMsg.getSubErrorCode() == 3128) {
                            ToastUtils.showShort(msg)
                        }

                        if (code == CODE_HTTP_SERVER_CODE) {
                            code = errMsg.getSubErrorCode()
                        }

                        Log.i(TAG, "jumpOtherPlugin:$code,msg:$msg")
                    }

                    // An empty or null error message is replaced with "TimeOut" so the page always
                    // gets some text.
                    if (TextUtils.isEmpty(msg)) {
                        msg = "TimeOut"
                    }
                    // code may have been replaced above by the sub-error code before it is
                    // reported.
                    val callbackResp = CallbackResp(code, msg)
                    callBack?.onFailed(callbackResp)
                }
            }
        })
    }

    /***
     * pay
     */
    override fun pay(cmd: PayCmd, callBack: CallbackInterface<String, String>?) {
    }

    /***
     * 获取当前的GPS信息
     */
    override fun getGPSInfo(cmd: GetGPSCmd,
                            callBack: CallbackInterface<GetGPSResp, CallbackResp>?) {
    }


    /***
     * 停止获取GPS信息
     */
    override fun stopGPIInfo(cmd: BaseCmd, callBack: CallbackInterface<String, String>?) {
    }

    /**
     * 根据经纬度获取城市信息
     */
    override fun getCityInfo(cmd: CityInfoCmd,
                             callBack: CallbackInterface<CityInfoResp, CallbackResp>?) {
    }

    /**
     * 根据关键字搜索地址列表
     */
    override fun searchMapAddress(cmd: SearchMapAddrCmd,
                                  callBack: CallbackInterface<SearchMapAddrResp, CallbackResp>?) {
    }


    /**
     * 根据经纬度获取城市天气信息
     */
    override fun getWeatherInfo(cmd: WeatherInfoCmd,
                                callBack: CallbackInterface<WeatherInfoResp, CallbackResp>?) {
    }

    /**
     * 获取事务列表
     */
    override fun getTxList(param: String,
                           callBack: CallbackInterface<DataResp<JsonArray>, String>?,
                           mInstance: WXSDKInstance?) {
    }

    /**
     * 获取已登录的用户信息
     */
    override fun getLoginInfo(cmd: BaseCmd,
                              callBack: CallbackInterface<LoginInfoResp, CallbackResp>?) {
    }

    /**
     * 通用接口
     */
    override fun interfaceForThirdParty(cmd: ThirdPartyCmd,
                                        callBack: CallbackInterface<String, String>?) {
    }


    /**
     * 分享
     */
    override fun shareMsg(context: Context?, cmd: ShareMsgCmd,
                          callBack: CallbackInterface<CallbackResp, CallbackResp>?) {
        // Delegates entirely to ShareUtils, which receives the callback and is responsible for
        // answering the page.
        ShareUtils.share(context, cmd, callBack)
    }

    /***
     * 请求数据传输
     */
    override fun requestDataTransmit(req: DataTransmitReq,
                                     callback: CallbackInterface<ReturnDataResp<JsonObject>, String>?) {
    }

    /***
     * 调用luaControl
     */
    override fun luaControl(cmd: LuaCmd, callBack: CallbackInterface<LuaResp, CallbackResp>?) {
    }

    /***
     * 调用luaQuery
     */
    override fun luaQuery(cmd: LuaCmd, callBack: CallbackInterface<LuaResp, CallbackResp>?) {
    }

    /***
     * 删除设备
     */
    override fun unbindDevice(cmd: UnbindDeviceCmd,//applianceCode
                              callBack: CallbackInterface<CallbackResp, CallbackResp>?) {
        // Only devices found in the local cache are deleted; an unknown appliance code sends
        // nothing and leaves the callback uninvoked.
        val deviceInfo = HomeHelper.getDeviceByCode(cmd.applianceCode)
        if (deviceInfo != null) {
            val deleteDeviceReq = DeleteDeviceReq(cmd.applianceCode)
            val requestBody = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(deleteDeviceReq))
            RetrofitHelper.homeAndDeviceAPI.deleteDevice(requestBody)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.exceptionTransformer())
                    .compose(TokenHelper.handleApiToken(null))
                    .map(ApiResponseFunc())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Any> {
                        // Each emitted response removes the device from the cache and posts a
                        // HomeEvent so home screens refresh.
                        HomeHelper.removeDevice(deviceInfo)
                        RxBus.post(HomeEvent(true))
                    }, Consumer<Throwable> { error ->
                        if (!LoginInvalidUtils.handleInvalid(error, null)) {
                            // The toast is shown only when LoginInvalidUtils.handleInvalid returns
                            // false for this error.
                            ToastUtils.showShort(error.message)
                        }
                        // The page is told about the failure whether or not handleInvalid took
                        // care of it.
                        callBack?.onFailed(CallbackResp(-1, error.message
                                ?: ""))
                    }, Action {
                        // Success is reported on completion rather than on the emitted item, so it
                        // only runs after the cache update above.
                        ToastUtils.showShort("设备删除成功")
                        callBack?.onSuccess(CallbackResp(0, "设备删除成功"))
                        // CLEAR_TOP returns to an existing home screen, closing the device pages
                        // stacked above it.
                        ARouter.getInstance().build("/main/home")
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .navigation()
                    })
        }
    }

    /***
     * 更新设备信息
     */
    override fun updateDeviceInfo(cmd: UpdateDeviceCmd,
                                  callBack: CallbackInterface<String, String>?) {
        // Nothing happens, and no callback is made, when the appliance code is empty or the device
        // is not cached; the early returns inside let leave the whole method, since let is inline.
        if (!TextUtils.isEmpty(cmd.applianceCode)) {
            HomeHelper.getDeviceByCode(cmd.applianceCode)?.let { deviceInfo: DeviceInfo ->
                val name = cmd.name ?: deviceInfo.name
                // A null name or room in the command keeps the device's current value, so the page
                // may change just one of them.
                val roomId = cmd.roomId ?: deviceInfo.roomId
                // Checks run in order: length over 12, then empty, then allowed characters, each
                // failing with its own message and no request.
                if (name.length > 12) {
                    callBack?.onFailed("家电名称不得长于12位")
                    return
                }
                if (name.isEmpty()) {
                    callBack?.onFailed("请输入家电名称")
                    return
                }
                // checkName rejects spaces and punctuation, for example "Living Room" fails while
                // "客厅_AC1" passes.
                if (!checkName(name)) {
                    callBack?.onFailed("家电名称不合法,只能输入汉字、英语字母、数字、下划线")
                    return
                }
                // The request always carries the device's current home group and the chosen room,
                // even if only the name changed.
                val modifyDeviceReq = ModifyDeviceReq(cmd.applianceCode, name, deviceInfo.homegroupId, roomId)
                val requestBody: RequestBody = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(modifyDeviceReq))
                RetrofitHelper.homeAndDeviceAPI.modifyDevice(requestBody)
                        .subscribeOn(Schedulers.io())
                        .compose(TokenHelper.handleApiToken(null))
                        .map(ApiResponseFunc())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { _ ->
                            if (name != deviceInfo.name) {
                                // The local cache is updated only after the server accepts the
                                // change.
                                deviceInfo._name = name
                            }
                            // A room change moves the cached device only if the new room is found;
                            // otherwise the cache keeps the old room though the server request
                            // succeeded.
                            if (roomId != deviceInfo.roomId) {
                                val oldRoomId = deviceInfo.roomId
                                val newRoomInfo = HomeHelper.getRoomById(roomId)
                                if (newRoomInfo != null) {
                                    deviceInfo._roomId = roomId
                                    deviceInfo._roomName = newRoomInfo.name
                                    HomeHelper.moveDevice(deviceInfo, oldRoomId, deviceInfo.applianceCode)
                                    RxBus.post(HomeEvent(true))
                                }
                            }
                        }, Consumer<Throwable> { error ->
                            callBack?.onFailed(error.message ?: " ")
                        }, Action {
                            // Success is reported on completion with the string "0", after the
                            // cache has been updated.
                            callBack?.onSuccess("0")
                        })
            }
        }
    }

    /**
     * Accepts one or more ASCII letters, digits, underscores or CJK characters in U+4E00 to
     * U+9FA5; an empty string fails because of the + quantifier.
     */
    private fun checkName(name: String): Boolean {
        val str = "^[a-zA-Z0-9_\\u4E00-\\u9FA5]+$"
        val pattern = Pattern.compile(str)
        val matcher = pattern.matcher(name)
        return matcher.matches()
    }

    override fun updateAutoList() {
    }

    /**
     * 上传文件
     */
    override fun uploadImgFile(cmd: UploadImgCmd,
                               callBack: CallbackInterface<UploadImgResp, CallbackResp>?) {
        //TODO 占位
    }

    /**
     * Mas上传文件
     */
    @SuppressLint("CheckResult")
    override fun uploadImgFileToMas(cmd: UploadImgCmd,
                                    callBack: CallbackInterface<UploadImgResp, CallbackResp>?) {

        // Uploads a local image, compressing it first unless the command asks for full quality
        // with no size limits.
        if (TextUtils.isEmpty(cmd.path)) {
            callBack?.onFailed(CallbackResp(-1, "路径为空"))
            return
        }
        val path = cmd.path
        if (path!!.startsWith("file://local")) {
            cmd.path = path.substring(12)
        }

        // Missing size limits become -1 and a missing field name becomes "file".
        val maxHeight = cmd.maxHeight ?: -1
        val maxWidth = cmd.maxWidth ?: -1
        val fileKey = cmd.fileKey ?: "file"
        // The file is sent unchanged only when compressRage is 100 and neither limit is set to 0
        // or more; maxHeight and maxWidth are used only for this choice.
        if (cmd.compressRage == 100
                && maxHeight < 0
                && maxWidth < 0) {
            val file = File(cmd.path)
            uploadToMas(cmd.url, file, fileKey, cmd.netParam, callBack)
        } else {
            // Compression runs on the io scheduler and the upload is started from the main thread
            // with the compressed file.
            Observable.just(cmd.path)
                    .subscribeOn(Schedulers.io())
                    .map {
                        // Luban uses the current activity as its context; any compression
                        // exception reaches the error handler and fails the callback with code -1.
                        Luban.with(AppManager.currentActivity())
                                .load(it)
                                .get(it)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        uploadToMas(cmd.url, it, fileKey, cmd.netParam, callBack)
                    }, {
                        callBack?.onFailed(CallbackResp(-1, it.message
                                ?: ""))
                    })
        }
    }

    /**
     * 显示分享面板
     */
    override fun showSharePanel(context: Context?, cmd: SharePanelCmd,
                                callBack: CallbackInterface<CallbackResp, CallbackResp>?) {
        // Opens the share panel without a transition animation, passing the whole command as a
        // Serializable extra; the callback is not used here.
        ARouter.getInstance()
                .build("/common/sharePanel")
                .withTransition(0, 0)
                .withSerializable("sharePanelCmd", cmd)
                .navigation(context)
    }

    /**
     * 显示控制页面
     */
    override fun showControlPanelPage(cmd: ShowControlPanelCmd,
                                      callBack: CallbackInterface<BaseResp, CallbackResp>?) {
    }

    /**
     * 跳转原生页面
     */
    override fun jumpNativePage(cmd: JumpNativePageCmd,
                                callBack: CallbackInterface<String, String>?) {
    }

    /**
     * 扫码
     */
    @SuppressLint("CheckResult")
    override fun scanCode(context: Context?,
                          cmd: BaseCmd,
                          callBack: CallbackInterface<StatusDataResp<String>,
                                  StatusDataResp<String>>?) {
        // Only Weex activities can forward onActivityResult to a listener, so other contexts do
        // nothing and no callback fires.
        if (context is WeexActivityInterface) {
            // Permissions are requested against the current foreground activity, which must be an
            // AppCompatActivity.
            val activity = AppManager.currentActivity() as AppCompatActivity
            val rxPermissions = RxPermissions(activity)
            // The listener is installed before the scanner opens, so the result can be routed back
            // to this callback.
            rxPermissions.request(android.Manifest.permission.CAMERA).subscribe { granted ->
                if (granted!!) {
                    (context as WeexActivityInterface).setWeexActivityListener(
                            object : WeexActivityListener {
                                // Only request code 301, the code used to open the scanner below,
                                // is handled; other results pass through unanswered.
                                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                                    when (requestCode) {
                                        301 -> {
                                            if (resultCode == Activity.RESULT_OK) {
                                                // Success needs RESULT_OK plus result_type 1; the
                                                // scanned text in result_string is returned with
                                                // status 0, any other outcome gives status 1.
                                                if (data != null && data.hasExtra("result_type") && data.getIntExtra("result_type", 0) == 1) {
                                                    val content = data.getStringExtra("result_string")
                                                    callBack?.onSuccess(StatusDataResp(0, content))
                                                } else {
                                                    callBack?.onFailed(StatusDataResp(1))
                                                }
                                            } else {
                                                callBack?.onFailed(StatusDataResp(1))
                                            }
                                        }
                                    }
                                }
                            })
                    // Opened for a result from the current activity with the same request code the
                    // listener checks.
                    ARouter.getInstance().build("/common/scanQr").navigation(AppManager.currentActivity(), 301)
                } else {
                    // A denied camera permission only shows a toast; the page's callback is never
                    // invoked.
                    ToastUtils.showShort("拒绝授予摄像头权限将无法进行二维码扫描")
                }
            }
        }
    }

    /**
     * Sends the file as one multipart part named fileKey, with the command's extra parameters as
     * further form parts.
     */
    private fun uploadToMas(url: String, file: File, fileKey: String, param: JsonObject, callBack: CallbackInterface<UploadImgResp, CallbackResp>?) {

        // The content type comes from the file name's ending, not from the file contents.
        val imgBody = RequestBody.create(MediaType.parse(getContentType(file.name)), file)
        val partBody = MultipartBody.Part.createFormData(fileKey, file.name, imgBody)

        val partMap = mutableMapOf<String, Any>()
        // Parameter values must be JSON primitives, since asString is read for each one.
        param.keySet().forEach {
            val value = param[it].asString
            // Values that look like whole numbers are sent as Int, for example "42" or "-7";
            // others such as "3.5" keep their JsonElement.
            if (isInteger(value)) {
                partMap[it] = param[it].asInt
            } else {
                partMap[it] = param[it]
            }
        }

        // The "bugu.server" setting, when set, points the upload at that host too.
        val realUrl = (System.getProperty("bugu.server") ?: "https://mp-prod.iot-cloud.example/") + "mas/v5/app/proxy?alias=/brand" + url

        RetrofitHelper.commonAPI
                .uploadFile(realUrl, partBody, partMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // On success the raw response body is returned as a string with progress 100.
                    callBack?.onSuccess(UploadImgResp(100, it.string()))
                }, {
                    callBack?.onFailed(CallbackResp(-1, it.message
                            ?: ""))
                })
    }


    /**
     * 获取文件ContentType
     */
    private fun getContentType(fileName: String): String {
        // Matching is case-sensitive and needs no dot, so "a.PNG" gets application/octet-stream
        // while a name ending in "xpng" gets image/png.
        var contentType = ""
        when {
            fileName.endsWith("jpg") -> contentType = "image/jpg"
            fileName.endsWith("jpeg") -> contentType = "image/jpeg"
            fileName.endsWith("png") -> contentType = "image/png"
            else -> contentType = "application/octet-stream"
        }
        return contentType
    }

    /**
     * An optional sign followed by at least one digit; "+5" and "-12" match, "" and "1e3" do not.
     * Values beyond Int range still match.
     */
    fun isInteger(str: String): Boolean {
        val pattern = Pattern.compile("^[-\\+]?[\\d]+$")
        return pattern.matcher(str).matches()
    }

    /**
     * Holds the log tag shared by the device data callbacks above.
     */
    companion object {
        private const val TAG = "WeexInterface"
    }
}
