package com.branoro.bugu

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.branoro.baselib.base.BaseApplication
import com.branoro.baselib.utils.Utils
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.bugu.receiver.CSSMsgBranch
import com.branoro.bugu.receiver.IotMsgBranch
import com.branoro.bugu.receiver.McuMsgBranch
import com.branoro.bugu.receiver.PushMsgCenter
import com.branoro.bugu.utils.PushHelper
import com.branoro.iot.sdk.MideaSDK
import com.branoro.weexbase.utils.WeexManager
import com.bridalix.antihook.IjmStart
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The app: sets up the utilities, the anti-hook guard, the router, the WeChat api and the IoT SDK
 * before any screen starts.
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
        // The anti-hook guard: an injected framework it reports opens IjmActivity's warning.
        IjmStart.init(this)
        ARouter.init(this)
        WeexManager.initWeex(this)
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true)
        wxApi.registerApp(WX_APP_ID)
        // The IoT SDK's cloud calls go through the same server as the app's own ("proxy?alias=...").
        val iotHost = "${RetrofitHelper.SERVER}mas/v5/app/proxy"
        MideaSDK.getInstance().initSDKWithAppID(this, IOT_APP_ID, IOT_APP_KEY, IOT_APP_SRC)
                .setServerHost(iotHost, iotHost)
        // Push: the branches that handle each push type, then the channel whose device id pushBind sends.
        PushMsgCenter.getInstance().apply {
            setIotCenter(IotMsgBranch())
            setCssCenter(CSSMsgBranch())
            setMucCenter(McuMsgBranch())
        }
        PushServiceFactory.init(this)
        val pushService = PushServiceFactory.getCloudPushService()
        pushService.register(this, object : CommonCallback {
            override fun onSuccess(response: String?) {
                PushHelper.aliDeviceId = pushService.deviceId
            }

            override fun onFailed(errorCode: String?, errorMessage: String?) {
            }
        })
    }
}
