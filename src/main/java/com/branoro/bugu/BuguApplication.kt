package com.branoro.bugu

import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.baselib.base.BaseApplication
import com.branoro.baselib.utils.Utils
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.iot.sdk.MideaSDK
import com.branoro.weexbase.utils.WeexManager
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The app: sets up the utilities, the router, the WeChat api and the IoT SDK before any screen starts.
 */
open class BuguApplication : BaseApplication() {
    companion object {
        const val WX_APP_ID = "YOUR_WX_APP_ID"

        /** The IoT platform's app id, key and source; placeholders for the values the platform issues. */
        const val IOT_APP_ID = "YOUR_IOT_APP_ID"
        const val IOT_APP_KEY = "YOUR_IOT_APP_KEY"
        const val IOT_APP_SRC = "YOUR_IOT_APP_SRC"

        lateinit var instance: BuguApplication

        lateinit var wxApi: IWXAPI

        fun instance(): BuguApplication = instance
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        Utils.init(this)
        ARouter.init(this)
        WeexManager.initWeex(this)
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true)
        wxApi.registerApp(WX_APP_ID)
        // The IoT SDK's cloud calls go through the same server as the app's own ("proxy?alias=...").
        val iotHost = "${RetrofitHelper.SERVER}mas/v5/app/proxy"
        MideaSDK.getInstance().initSDKWithAppID(this, IOT_APP_ID, IOT_APP_KEY, IOT_APP_SRC)
                .setServerHost(iotHost, iotHost)
        // Push: the branches that handle each push type, then the channel whose device id pushBind sends.
        com.branoro.bugu.receiver.PushMsgCenter.getInstance().apply {
            setIotCenter(com.branoro.bugu.receiver.IotMsgBranch())
            setCssCenter(com.branoro.bugu.receiver.CSSMsgBranch())
            setMucCenter(com.branoro.bugu.receiver.McuMsgBranch())
        }
        com.alibaba.sdk.android.push.noonesdk.PushServiceFactory.init(this)
        val pushService = com.alibaba.sdk.android.push.noonesdk.PushServiceFactory.getCloudPushService()
        pushService.register(this, object : com.alibaba.sdk.android.push.CommonCallback {
            override fun onSuccess(response: String?) {
                com.branoro.bugu.utils.PushHelper.aliDeviceId = pushService.deviceId
            }

            override fun onFailed(errorCode: String?, errorMessage: String?) {
            }
        })
    }
}
