package com.branoro.weexbase

import android.content.Intent
import android.os.Bundle
import com.branoro.baselib.base.BaseActivity
import com.branoro.weexbase.entities.weex.WeexBundle
import com.branoro.weexbase.entities.weex.cmd.PushCmd
import com.branoro.weexbase.utils.WXActivityStackManager
import com.google.gson.Gson
import java.io.Serializable

/**
 * A screen of Weex pages (WeexFragments) opened with a "weexBundle" extra. It is kept in
 * WXActivityStackManager under the bundle's viewTag, opens navigator pushes as new screens of its
 * own class for the same device, and passes activity results to the listener a bridge call set.
 */
open class WeexActivity : BaseActivity(), WeexActivityInterface, WeexActivityNavBarSetter, WxStackInterface {

    private var weexActivityListener: WeexActivityListener? = null
    private var backHandle = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added here and removed in onDestroy, so the stack manager holds this screen only while
        // it exists.
        WXActivityStackManager.push(this)
    }

    override fun onDestroy() {
        // Pairs with the push in onCreate.
        WXActivityStackManager.pop(this)
        super.onDestroy()
    }

    override fun setWeexActivityListener(listener: WeexActivityListener) {
        weexActivityListener = listener
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The listener sees every result after the base class; it stays set until a later call
        // replaces it.
        weexActivityListener?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * While on, the back key does not close the screen: the pages get a "receiveMessageFromApp"
     * event with messageType "backPressed" instead.
     */
    fun setBackHandle(handle: Boolean) {
        backHandle = handle
    }

    override fun onBackPressed() {
        if (!backHandle) {
            super.onBackPressed()
            return
        }
        // Every hosted page gets the event; fragments that are not WeexFragments, or have no
        // instance, are skipped.
        for (fragment in supportFragmentManager.fragments) {
            (fragment as? WeexFragment)?.wxInstance?.fireGlobalEventCallback("receiveMessageFromApp",
                mutableMapOf<String, Any>("messageType" to "backPressed"))
        }
    }

    override fun getViewTag(): String {
        // Empty string when the extra is missing or is not a WeexBundle.
        return (intent.getSerializableExtra("weexBundle") as? WeexBundle)?.viewTag ?: ""
    }

    /**
     * Opens the pushed url ({"url", "viewTag", "replace"}) for the device of the calling page;
     * "replace" closes this screen.
     */
    override fun push(param: String, params: Map<String, Serializable>): Boolean {
        val cmd = Gson().fromJson(param, PushCmd::class.java)
        // An empty param (Gson gives null) or a missing url returns false and opens nothing.
        if (cmd == null || cmd.url.isNullOrEmpty()) return false
        // Device fields are taken from params only when they have the expected type; isOnline
        // falls back to 0.
        val bundle = WeexBundle(cmd.url, params["deviceId"] as? String, params["deviceSn"] as? String,
            params["deviceName"] as? String, params["deviceType"] as? String, params["deviceSubType"] as? String,
            params["isOnline"] as? Int ?: 0, viewTag = cmd.viewTag)
        // javaClass keeps the subclass, so the new screen is the same class as this one.
        startActivity(Intent(this, javaClass).putExtra("weexBundle", bundle))
        // replace is a nullable Boolean; only an explicit true closes this screen.
        if (cmd.replace == true) {
            finish()
        }
        return true
    }
}
