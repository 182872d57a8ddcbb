package com.branoro.bugu.weex.page

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.branoro.appbase.global.Router
import com.branoro.weexbase.WeexActivity
import com.branoro.weexbase.entities.weex.WeexBundle

/**
 * A device's plug-in page: shows the "weexBundle" extra in an MWeexFragment.
 */
@Route(path = Router.Weex.DEVICE_CONTROL)
class DeviceControlActivity : WeexActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a restart the fragment manager brings the fragment back by itself.
        if (savedInstanceState == null) {
            // Without a WeexBundle extra there is nothing to show, so the page closes at once.
            val weexBundle = intent.getSerializableExtra("weexBundle") as? WeexBundle
            if (weexBundle == null) {
                finish()
                return
            }
            // Replacing android.R.id.content makes the fragment the whole content view, with no
            // layout of its own.
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, MWeexFragment.newInstance(weexBundle))
                .commit()
        }
    }
}
