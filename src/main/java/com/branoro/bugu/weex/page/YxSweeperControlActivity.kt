package com.branoro.bugu.weex.page

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.branoro.appbase.global.Router
import com.branoro.weexbase.WeexActivity
import com.branoro.weexbase.entities.weex.WeexBundle

/**
 * The robot vacuum's demo page (mine tab, "体验Demo"): the bundled robot page in an MWeexFragment.
 */
@Route(path = Router.Weex.YX_SWEEPER_CONTROL)
class YxSweeperControlActivity : WeexActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a restart the fragment manager brings the fragment back by itself.
        if (savedInstanceState == null) {
            val weexBundle = WeexBundle("file:///android_asset/yxSweeper/weex.js", deviceType = "0xB8")
            // As in DeviceControlActivity, the fragment fills android.R.id.content.
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, MWeexFragment.newInstance(weexBundle))
                .commit()
        }
    }
}
