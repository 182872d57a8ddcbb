/*
 * Lets Weex JavaScript pages ask the native app to do work. Each @JSMethod turns its arguments
 * into a payload: a raw string, the instance id, a device id or a parsed command object. sendMsg
 * wraps the payload in a ModuleEvent with an EventCode ordinal and an optional callback adapter,
 * then posts it to RxBus. Many methods pass the JSON to GsonUtils.fromJson together with a
 * listener that receives this module and both JS callbacks. commandInterface reads the operation
 * field first and then picks how to parse and post for that operation. Event codes are enum
 * ordinals, so the receiving side depends on the order of the EventCode entries.
 */
package com.branoro.weexbase.module

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.branoro.baselib.bus.RxBus
import com.branoro.baselib.utils.GsonUtils
import com.branoro.baselib.utils.WeexConvertUtils
import com.branoro.weexbase.entities.ModuleEvent
import com.branoro.weexbase.entities.weex.cmd.BackHandleCmd
import com.branoro.weexbase.entities.weex.cmd.BaseCmd
import com.branoro.weexbase.entities.weex.cmd.BurialPointCmd
import com.branoro.weexbase.entities.weex.cmd.CallTelCmd
import com.branoro.weexbase.entities.weex.cmd.CallTelListCmd
import com.branoro.weexbase.entities.weex.cmd.CentralCloudCmd
import com.branoro.weexbase.entities.weex.cmd.CityInfoCmd
import com.branoro.weexbase.entities.weex.cmd.DataTransmitCmd
import com.branoro.weexbase.entities.weex.cmd.GetGPSCmd
import com.branoro.weexbase.entities.weex.cmd.JumpNativePageCmd
import com.branoro.weexbase.entities.weex.cmd.LaunchMapCmd
import com.branoro.weexbase.entities.weex.cmd.LuaCmd
import com.branoro.weexbase.entities.weex.cmd.MulPhotoCmd
import com.branoro.weexbase.entities.weex.cmd.NativeSysCmd
import com.branoro.weexbase.entities.weex.cmd.PayCmd
import com.branoro.weexbase.entities.weex.cmd.PhotoCmd
import com.branoro.weexbase.entities.weex.cmd.RecordCmd
import com.branoro.weexbase.entities.weex.cmd.SearchMapAddrCmd
import com.branoro.weexbase.entities.weex.cmd.SendMCloudCmd
import com.branoro.weexbase.entities.weex.cmd.ShareMsgParams
import com.branoro.weexbase.entities.weex.cmd.SharePanelCmd
import com.branoro.weexbase.entities.weex.cmd.ShowControlPanelCmd
import com.branoro.weexbase.entities.weex.cmd.StartCmdP
import com.branoro.weexbase.entities.weex.cmd.ThirdPartyCmd
import com.branoro.weexbase.entities.weex.cmd.ToastCmd
import com.branoro.weexbase.entities.weex.cmd.UnbindDeviceCmd
import com.branoro.weexbase.entities.weex.cmd.UpdateDeviceCmd
import com.branoro.weexbase.entities.weex.cmd.UploadImgCmd
import com.branoro.weexbase.entities.weex.cmd.WeatherInfoCmd
import com.branoro.weexbase.entities.weex.cmd.WeexToWebCmd
import com.branoro.weexbase.event.CommandOperation
import com.branoro.weexbase.event.EventCode
import com.branoro.weexbase.module.utils.CallbackInterface
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.bridge.JSCallback
import com.taobao.weex.common.WXModule

/**
 * All methods post to RxBus and return at once; any reply to the page comes later through the
 * callback adapter attached to the event.
 */
class BridgeModule : WXModule() {

    @JSMethod
    fun startCmdProcess(messageBody: String, callback: JSCallback?, callbackFail: JSCallback?) {
        // The page must have been opened with a String deviceId in its user-track params; a null
        // or non-string value makes the `as String` cast throw before anything is posted.
        val deviceId = mWXSDKInstance.userTrackParams["deviceId"] as String
        //下发的mes是字节数组
        var touchByte: ByteArray? = null
        // Two formats are accepted: a braced JSON object such as {"messageBody":[1,2,255]}, or a
        // plain string handled below.
        if (messageBody.startsWith("{") && messageBody.endsWith("}")) {
            val parser = JsonParser()
            // Only the messageBody array of the object is read; other keys are ignored.
            val `object` = parser.parse(messageBody).asJsonObject
            val json = `object`.getAsJsonArray("messageBody")
            touchByte = ByteArray(json.size())
            for ((i, element) in json.withIndex()) {
                // asByte narrows each number to a signed byte, so 255 is stored as -1 and 1 stays
                // 1.
                touchByte[i] = element.asByte
            }
        }
        //如果下发的mes是十进制字符串，把它转换为字节数组
        if (touchByte == null) {
            // Anything that was not braced falls through to decStringToBytes, and the parsed bytes
            // are never overwritten.
            touchByte = WeexConvertUtils.decStringToBytes(messageBody)
        }
        val startCmdP = StartCmdP(deviceId, touchByte)
        // StartCmdProcessCallback holds both JS callbacks, so the event's receiver can answer the
        // page through it.
        sendMsg(EventCode.START_CMD_PROCESS.ordinal, startCmdP,
            StartCmdProcessCallback(callback, callbackFail))
    }

    @JSMethod(uiThread = true)
    fun sendMCloudRequest(param: String, callback: JSCallback?, callbackFail: JSCallback?) {
        // GsonUtils parses param into SendMCloudCmd and hands the result to the listener, which
        // also gets this module and both callbacks.
        GsonUtils.fromJson(param, SendMCloudCmd::class.java, SendMCloudRequestListener(this,
            callback, callbackFail))
    }

    @JSMethod(uiThread = true)
    fun interfaceForThirdParty(param: String?, callback: JSCallback?, callbackFail: JSCallback?) {
        // A null, empty or unbraced param gives false; for example "abc" and null are false, while
        // "{}" is true.
        val isJson = param?.let {
            !TextUtils.isEmpty(it) && it.startsWith("{") && it.endsWith("}")
        } ?: false
        /*参数不是json时按deviceType构造命令*/
        if (isJson){
            // isJson can only be true when param is non-null, so the !! here holds.
            GsonUtils.fromJson(param!!, ThirdPartyCmd::class.java,
                InterfaceForThirdPartyListener(this, callback, callbackFail))
        }else{
            // For non-JSON input the command is built from the page's deviceType alone and the
            // param text is not used.
            val deviceType = mWXSDKInstance.userTrackParams["deviceType"] as String
            val cmd = ThirdPartyCmd(deviceType)
            sendMsg(EventCode.INTERFACE_FOR_THIRD_PARTY.ordinal, cmd,
                InterfaceForThirdPartyCallback(callback, callbackFail))
        }
    }

    @JSMethod
    fun showLoading() {
        // The payload is only the instance id; showLoading, hideLoading, hideLoadingWithMsg,
        // killKeyboard and backToNative all follow this pattern with different codes.
        sendMsg(EventCode.SHOW_LOADING.ordinal, mWXSDKInstance.instanceId)
    }

    @JSMethod
    fun hideLoading() {
        sendMsg(EventCode.HIDE_LOADING.ordinal, mWXSDKInstance.instanceId)
    }

    @JSMethod
    fun showLoadingWithMsg(param: String) {
        val parser = JsonParser()
        // param must be a JSON object with a string "msg" member; if "msg" is absent, get returns
        // null and the asString call below throws.
        val jsonObject = parser.parse(param).asJsonObject
        val msg = jsonObject.get("msg")
        // Unlike the other loading events, this payload is the message text, not the instance id.
        sendMsg(EventCode.SHOW_LOADING_WITH_MSG.ordinal, msg.asString)
    }

    @JSMethod
    fun hideLoadingWithMsg() {
        sendMsg(EventCode.HIDE_LOADING_WITH_MSG.ordinal, mWXSDKInstance.instanceId)
    }

    @JSMethod(uiThread = true)
    fun showSharePanel(param: String, callback: JSCallback?, callbackFail: JSCallback?) {
        GsonUtils.fromJson(param, SharePanelCmd::class.java, SharePanelListener(this, callback,
            callbackFail))
    }

    @JSMethod(uiThread = true)
    fun sendCentralCloundRequest(param: String, callback: JSCallback?, callbackFail: JSCallback?) {
        GsonUtils.fromJson(param, CentralCloudCmd::class.java,
            SendCentralCloudRequestListener(this, callback, callbackFail))
    }

    @JSMethod
    fun getDevicePluginInfo(params: String, callback: JSCallback?, callbackFail: JSCallback?) {

        val parser = JsonParser()
        val jsonObject = parser.parse(params).asJsonObject
        var deviceId = ""
        // A deviceId in params takes precedence: {"deviceId":"A1"} sends "A1", while {} falls back
        // to the page's own deviceId.
        if (jsonObject.has("deviceId")) {
            val tDeviceId = jsonObject["deviceId"].asString
            deviceId = tDeviceId ?: ""
        } else {
            deviceId = mWXSDKInstance.userTrackParams["deviceId"] as String
        }
        sendMsg(EventCode.GET_DEVICE_PLUGIN_INFO.ordinal, deviceId,
            GetDevicePluginInfoCallback(callback, callbackFail))
    }

    @JSMethod
    fun downLoadDevicePlugin(params: String, callback: JSCallback?, callbackFail: JSCallback?) {

        // Device id resolution is the same as in getDevicePluginInfo; only the event code and
        // callback adapter differ.
        val parser = JsonParser()
        val jsonObject = parser.parse(params).asJsonObject
        var deviceId = ""
        if (jsonObject.has("deviceId")) {
            val tDeviceId = jsonObject["deviceId"].asString
            deviceId = tDeviceId ?: ""
        } else {
            deviceId = mWXSDKInstance.userTrackParams["deviceId"] as String
        }
        sendMsg(EventCode.DOWNLOAD_DEVICE_PLUGIN.ordinal, deviceId,
            DownLoadDevicePluginCallback(callback, callbackFail))
    }

    @JSMethod(uiThread = true)
    fun showControlPanelPage(param: String, callback: JSCallback?, callbackFail: JSCallback?) {
        GsonUtils.fromJson(param, ShowControlPanelCmd::class.java,
            ShowControlPanelPageListener(this, callback, callbackFail))
    }

    @JSMethod(uiThread = true)
    fun requestDataTransmit(param: String, callback: JSCallback?, callbackFail: JSCallback?) {
        GsonUtils.fromJson(param, DataTransmitCmd::class.java,
            RequestDataTransmitListener(this, callback, callbackFail))
    }

    @JSMethod
    fun killKeyboard() {
        sendMsg(EventCode.KILL_KEYBOARD.ordinal, mWXSDKInstance.instanceId)
    }

    @JSMethod
    fun getTXList(param: String, callback: JSCallback?, callbackFail: JSCallback?) {
        // The raw param string is posted unparsed; getAuthToken and getAccessToken do the same
        // with their own codes and adapters.
        sendMsg(EventCode.GET_TX_LIST.ordinal, param, GetTXListCallback(callback, callbackFail))
    }

    @JSMethod
    fun getAuthToken(param: String, callback: JSCallback?, callbackFail: JSCallback?) {
        sendMsg(EventCode.GET_AUTH_TOKEN.ordinal, param, GetAuthTokenCallback(callback,
            callbackFail))
    }

    @JSMethod
    fun getAccessToken(param: String, callback: JSCallback?, callbackFail: JSCallback?) {
        sendMsg(EventCode.GET_ACCESS_TOKEN.ordinal, param, GetAccessTokenCallback(callback,
            callbackFail))
    }

    @JSMethod
    fun backToNative() {
        sendMsg(EventCode.BACK_TO_NATIVE.ordinal, mWXSDKInstance.instanceId)
    }

    @JSMethod
    fun getWeexPath(callback: JSCallback?) {
        // GetWeexPathCallback is built from the success callback only.
        sendMsg(EventCode.GET_WEEX_PATH.ordinal, mWXSDKInstance.instanceId,
            GetWeexPathCallback(callback))
    }

    @JSMethod(uiThread = true)
    fun toast(messageBody: String) {
        // After a successful parse the listener posts the ToastCmd without a callback adapter, so
        // the page gets no reply.
        GsonUtils.fromJson(messageBody, ToastCmd::class.java, object : GsonUtils.GsonListener<ToastCmd> {
            override fun onParse(t: ToastCmd) {
                sendMsg(EventCode.TOAST.ordinal, t)
            }
        })
    }

    @JSMethod
    fun reload(messageBody: String, callback: JSCallback, callbackFail: JSCallback) {
        // Only the instance id is posted, with no callback adapter attached.
        sendMsg(EventCode.WEEX_PAGE_RELOAD.ordinal, mWXSDKInstance.instanceId)
    }

    @JSMethod(uiThread = true)
    fun commandInterface(param: String, callback: JSCallback?, callbackFail: JSCallback?) {
        val gson = Gson()
        // This first parse reads only the shared BaseCmd fields so operation can be inspected;
        // many branches below parse the same param again into a more specific command type.
        val baseCmd = gson.fromJson<Any>(param, BaseCmdTypeToken().type) as BaseCmd
        val operation = baseCmd.operation
        // Each operation is matched against a CommandOperation type value. An operation with no
        // match reaches the empty else branch, so nothing is posted and neither callback is
        // invoked.
        when (operation) {
            // CommandInterfaceLuaListener takes callbackFail before param and callback, an order
            // unlike the other listeners, so keep it when editing.
            CommandOperation.LUA_QUERY.type, CommandOperation.LUA_CONTROL.type -> GsonUtils.fromJson(
                param, LuaCmd::class.java, CommandInterfaceLuaListener(this, callbackFail, param,
                callback))
            // Branches that call GsonUtils.fromJson rely on their listener to post the typed
            // command, while branches that call sendMsg post the BaseCmd already parsed above.
            CommandOperation.CALL_TEL.type -> GsonUtils.fromJson(param, CallTelCmd::class.java,
                CallTelCmdListener(this, callback, callbackFail))
            CommandOperation.CALL_TELL_LIST.type -> GsonUtils.fromJson(param,
                CallTelListCmd::class.java, CommandInterfaceCallTelListListener(this, callback, callbackFail))
            // Every sendMsg branch uses the same COMMAND_INTERFACE code, so the receiver has to
            // read the operation inside the BaseCmd to tell requests apart; only the callback
            // adapter differs.
            CommandOperation.GET_USER_INFO.type -> sendMsg(EventCode.COMMAND_INTERFACE.ordinal,
                baseCmd, CommandInterfaceUserInfoCallback(callback, callbackFail))
            // Both operations share one adapter, so their results go back to the page through the
            // same CommandInterfaceStringCallback.
            CommandOperation.HAPTIC_FEEDBACK.type, CommandOperation.STOP_GPS_INFO.type -> sendMsg(
                EventCode.COMMAND_INTERFACE.ordinal, baseCmd, CommandInterfaceStringCallback(callback,
                callbackFail))
            CommandOperation.OPEN_NATIVE_SYSTEM_SETTING.type -> GsonUtils.fromJson(param,
                NativeSysCmd::class.java, CommandInterfaceNativeSysListener(this, callback,
                callbackFail))
            // 分享
            CommandOperation.SHARE_MSG.type -> GsonUtils.fromJson(param, ShareMsgParams::class.java,
                CommandInterfaceShareMsgListener(this, callback, callbackFail))
            // 网络状态
            CommandOperation.GET_NETWORK_STATUS.type -> sendMsg(
                EventCode.COMMAND_INTERFACE.ordinal, baseCmd, CommandInterfaceNetworkStatusCallback(callback,
                callbackFail))
            // 获取当前住宅信息
            CommandOperation.GET_CURRENT_HOME_INFO.type -> sendMsg(
                EventCode.COMMAND_INTERFACE.ordinal, baseCmd, CommandInterfaceHomeInfoCallback(callback,
                callbackFail))
            // 获取设备信息
            CommandOperation.GET_DEVICE_INFO.type -> sendMsg(EventCode.COMMAND_INTERFACE.ordinal,
                baseCmd, CommandInterfaceDeviceCallback(callback, callbackFail))
            // 更新设备信息
            CommandOperation.UPDATE_DEVICE_INFO.type -> GsonUtils.fromJson(param,
                UpdateDeviceCmd::class.java, CommandInterfaceUpdateDeviceListener(this, callback,
                callbackFail))
            // 跳转原生页面
            CommandOperation.JUMP_NATIVE_PAGE.type -> GsonUtils.fromJson(param,
                JumpNativePageCmd::class.java, CommandInterfaceJumpPageListener(this, callback,
                callbackFail))
            // 设置拦截android返回键
            CommandOperation.SET_BACK_HANDLE.type -> GsonUtils.fromJson(param,
                BackHandleCmd::class.java, CommandInterfaceBackHandleListener(this, callback, callbackFail))
            // 扫码
            CommandOperation.SCAN_CODE.type -> sendMsg(EventCode.COMMAND_INTERFACE.ordinal, baseCmd,
                CommandInterfaceStatusCallback(callback, callbackFail))
            // 录音
            CommandOperation.START_RECORD_AUDIO.type -> GsonUtils.fromJson(param,
                RecordCmd::class.java, CommandInterfaceRecordListener(this, callback, callbackFail))
            // 停止录音
            CommandOperation.STOP_RECORD_AUDIO.type -> sendMsg(
                EventCode.COMMAND_INTERFACE.ordinal, baseCmd, CommandInterfaceRecordCallback(callback,
                callbackFail))
            // 相机/图集
            CommandOperation.TAKE_PHOTO.type, CommandOperation.CHOOSE_PHOTO.type -> GsonUtils.fromJson(
                param, PhotoCmd::class.java, CommandInterfacePhotoListener(this, callback, callbackFail))
            // 获取GPS信息
            CommandOperation.GET_GPS_INFO.type -> GsonUtils.fromJson(param, GetGPSCmd::class.java,
                CommandInterfaceGpsListener(this, callback, callbackFail))
            // 获取用户登录信息
            CommandOperation.GET_LOGIN_INFO.type -> sendMsg(EventCode.COMMAND_INTERFACE.ordinal,
                baseCmd, LoginInfoCallback(callback, callbackFail))
            // 原生支付
            CommandOperation.PAY.type -> GsonUtils.fromJson(param, PayCmd::class.java,
                PayCmdListener(this, callback, callbackFail))
            // 地图导航
            CommandOperation.LAUNCH_MAP_APP.type -> GsonUtils.fromJson(param,
                LaunchMapCmd::class.java, LaunchMapCmdListener(this, callback,
                callbackFail))
            // 搜索地图地址
            CommandOperation.SEARCH_MAP_ADDRESS.type -> GsonUtils.fromJson(param,
                SearchMapAddrCmd::class.java, SearchMapAddrCmdListener(this, callback,
                callbackFail))
            // 选择多张照片
            CommandOperation.CHOOSE_MUL_PHOTO.type -> GsonUtils.fromJson(param,
                MulPhotoCmd::class.java, MulPhotoCmdListener(this, callback,
                callbackFail))
            // 获取手机通讯录联系人
            CommandOperation.GET_ADDRESS_BOOK_PERSON.type -> sendMsg(
                EventCode.COMMAND_INTERFACE.ordinal, baseCmd, ContactCallback(callback,
                callbackFail))
            // 手机城市信息
            CommandOperation.GET_CITY_INFO.type -> GsonUtils.fromJson(param, CityInfoCmd::class.java,
                CityInfoCmdListener(this, callback, callbackFail))
            // 手机地理位置天气
            CommandOperation.GET_WEATHER_INFO.type -> GsonUtils.fromJson(param, WeatherInfoCmd::class.java,
                WeatherInfoCmdListener(this, callback, callbackFail))
            // Like the Lua listener, CommandInterfaceUploadImgListener receives callbackFail
            // before callback; UPLOAD_IMG_FILE_TO_MAS below parses the same UploadImgCmd type but
            // with the usual argument order.
            CommandOperation.UPLOAD_IMAGE_INFO.type -> GsonUtils.fromJson(param,
                UploadImgCmd::class.java, CommandInterfaceUploadImgListener(this, callbackFail,
                callback))
            // 埋点
            CommandOperation.BURIAL_POINT.type -> GsonUtils.fromJson(param, BurialPointCmd::class.java,
                object : GsonUtils.GsonListener<BurialPointCmd> {
                    override fun onParse(t: BurialPointCmd) {
                        // A burial-point command is posted with a null callback, so the page never
                        // hears back about it.
                        sendMsg(EventCode.COMMAND_INTERFACE.ordinal, t, null)
                    }
                })
            // 上传图片文件
            CommandOperation.UPLOAD_IMG_FILE_TO_MAS.type -> GsonUtils.fromJson(param,
                UploadImgCmd::class.java, CommandInterfaceUploadImgToMasListener(this, callback,
                callbackFail))
            // weex bundle 转 web
            CommandOperation.WEEX_BUNDLE_TO_WEB.type -> GsonUtils.fromJson(param, WeexToWebCmd::class.java,
                object : GsonUtils.GsonListener<WeexToWebCmd> {
                    override fun onParse(t: WeexToWebCmd) {
                        // The WeexToWebCmd is posted directly with no callback adapter, the same
                        // as the burial-point branch.
                        sendMsg(EventCode.COMMAND_INTERFACE.ordinal, t, null)
                    }
                })

            // UnbindDeviceCmd is parsed from the full param, and its listener gets this module and
            // both callbacks.
            CommandOperation.UNBIND_DEVICE.type -> GsonUtils.fromJson(param,
                UnbindDeviceCmd::class.java, CommandInterfaceUnbindDeviceListener(this, callback,
                callbackFail))
            else -> {
            }
        }
    }

    /**
     * 消息分发
     * @param code
     * @param data
     */
    fun <T> sendMsg(code: Int, data: T, callback: CallbackInterface<*, *>? = null) {
        // The payload type T is erased inside ModuleEvent, so receivers must know from the code
        // which type to expect. The callback defaults to null for events that need no reply.
        val moduleEvent = ModuleEvent(code, data, callback)
        // Posting returns immediately. Any handling, and any reply through the callback, is up to
        // whatever subscribes to ModuleEvent on RxBus.
        RxBus.post(moduleEvent)
    }

}
