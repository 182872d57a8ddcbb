/*
 * Waits for the phone to join a target Wi-Fi network and leaves the screen once it has. On each
 * resume it compares the current connection's SSID with ssid. If they differ, it registers a
 * connectivity receiver once on the application context, and each connectivity broadcast that
 * arrives while the screen is in front repeats the check. When the check passes, popBack is
 * called. The receiver is unregistered only in onDestroy, and two bound commands open the system
 * Wi-Fi settings or a help page.
 */
package com.branoro.bugu.ui.addDevice.wifi

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.provider.Settings
import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.bugu.BuguApplication
import com.branoro.weexbase.entities.weex.WeexBundle
import java.util.Locale

class ConnectWifiVM : BaseViewModel {
    var ssid: String? = null
    var password: String? = null
    /**
     * Keeps mReceiver from being registered twice, since checkWifiInfo runs on every resume and
     * every broadcast; onDestroy reads it so it unregisters only what was registered.
     */
    private var isRegisterBro = false
    /**
     * Set in onResume and cleared in onPause, so broadcasts that arrive while the screen is in the
     * background do not lead to popBack.
     */
    private var isFront = false
    private var wifiManager: WifiManager? =
        BuguApplication.instance().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    constructor(application: Application, ssid: String? = null, password: String? = null) :
            super(application) {
        this.ssid = ssid
        this.password = password
    }

    override fun onResume() {
        super.onResume()
        isFront = true
        checkWifiInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isRegisterBro) {
            BuguApplication.instance().unregisterReceiver(mReceiver)
        }
    }

    override fun onPause() {
        super.onPause()
        isFront = false
    }

    private fun checkWifiInfo() {
        // Builds a pattern from the target: each piece between "_xxxx" is lowercased and
        // regex-escaped, and the pieces are joined by "_....", so each "_xxxx" accepts an
        // underscore plus any four characters; for example "Bugu_xxxx" matches a connected
        // "bugu_a1b2".
        val mSsid: String? = ssid?.split("_xxxx")?.joinToString("_....") { Regex.escape(it.toLowerCase(Locale.CHINA)) }
        // A null connection info gives an empty string, which cannot match a non-empty target.
        val oldSsid = getReallySsid(wifiManager?.connectionInfo?.ssid ?: "")
        val currentSSID = oldSsid.toLowerCase(Locale.CHINA)
        // "_xxxx" 作为通配符，匹配任意四个字符
        if (mSsid?.toRegex()?.matches(currentSSID) != true && !oldSsid.equals(ssid, true)) {
            // 未连接
            var intentFilter = IntentFilter()
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            // Registers only on the first mismatch; later mismatches just wait for the next
            // connectivity broadcast.
            if (!isRegisterBro) {
                BuguApplication.instance().registerReceiver(mReceiver, intentFilter)
                isRegisterBro = true
            }
        } else {
            // 已连接
            popBack()
        }
    }

    private fun getReallySsid(ssid: String): String {
        var ssid = ssid
        // Only a pair of surrounding double quotes is removed; an unquoted name is returned
        // unchanged.
        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length - 1)
        }
        return ssid
    }

    private var mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // The !! throws if a broadcast arrives without an action.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action!!, true)) {
                if (isFront)
                    checkWifiInfo()
            }
        }
    }
    val changeClick = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            try {
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                // The new-task flag is set before starting; if the settings screen cannot be
                // started, the exception is only printed.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    })

    val helpClick = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            // Opens a fixed help document from the app assets through the ARouter route, passing
            // it as the serializable extra "weexBundle".
            val weexBundle = WeexBundle("file:///android_asset/device-helpcenter/deviceProblems/problemDetail.js?id=1015")
            ARouter.getInstance()
                .build("/weex/deviceType/control")
                .withSerializable("weexBundle", weexBundle)
                .navigation()
        }
    })
}
