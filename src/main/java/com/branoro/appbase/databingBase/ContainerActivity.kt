package com.branoro.appbase.databingBase

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.baselib.base.BaseActivity

/**
 * Hosts a routed fragment page: extra "target" is the fragment's route, extra "params" the Bundle
 * handed to it as arguments. Fragments it switches to are added to the same content view.
 */
@Route(path = "/appbase/container")
class ContainerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a restore, the fragment manager brings the fragment back itself; adding it again
        // would stack a copy.
        if (savedInstanceState == null) {
            val postcard = ARouter.getInstance().build(intent.getStringExtra("target"))
            intent.getBundleExtra("params")?.let { postcard.with(it) }
            (postcard.navigation(this) as? Fragment)?.let {
                supportFragmentManager.beginTransaction()
                        .add(android.R.id.content, it, it.javaClass.canonicalName)
                        .commit()
            } ?: finish()
        }
    }

    /**
     * Results of activities started from this activity (pages start them from
     * AppManager.currentActivity()) are handed to the fragments on show; results a fragment asked
     * for itself reach it through super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Requests from a fragment carry its index in the upper 16 bits: a fragment's code 1
        // arrives as 0x10001, so shr 16 gives 1. Only activity-level codes give 0.
        if (requestCode shr 16 == 0) {
            // Every visible fragment gets the result, so each must check the requestCode itself.
            supportFragmentManager.fragments
                    .filter { it.isAdded && !it.isHidden }
                    .forEach { it.onActivityResult(requestCode, resultCode, data) }
        }
    }
}
