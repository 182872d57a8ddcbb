package com.branoro.bugu

import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.baselib.base.BaseApplication
import com.branoro.baselib.utils.Utils
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The app: sets up the utilities, the router and the WeChat api before any screen starts.
 */
class BuguApplication : BaseApplication() {
    companion object {
        const val WX_APP_ID = "YOUR_WX_APP_ID"

        lateinit var instance: BuguApplication

        lateinit var wxApi: IWXAPI

        fun instance(): BuguApplication = instance
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        Utils.init(this)
        ARouter.init(this)
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true)
        wxApi.registerApp(WX_APP_ID)
    }
}
