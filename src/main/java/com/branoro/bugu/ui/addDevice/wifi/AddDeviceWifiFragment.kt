/*
 * Screen for choosing the Wi-Fi network used to set up a device. Routed arguments are copied into
 * AddDeviceWifiVM when the view model is built. WifiReceiver listens for Wi-Fi state changes and
 * keeps the view model's connection flag, network name, saved password (from WifiInfoDbHelper),
 * security capabilities and frequency in step with the current connection. The receiver is
 * registered in initView, unregistered while the fragment is hidden and registered again when it
 * is shown. onDestroyView unregisters it only if it is still registered. Until initData has
 * obtained the WifiManager, every broadcast resets the view model to the disconnected state.
 */
package com.branoro.bugu.ui.addDevice.wifi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.FragmentAddDeviceWifiBinding
import com.branoro.bugu.db.wifi.WifiInfoDbHelper

import kotlin.jvm.JvmField

/**
 *  类描述：     Wi-Fi选择界面
 */
@Route(path = "/addDevice/wifi")
class AddDeviceWifiFragment : DataBindingFragment<FragmentAddDeviceWifiBinding, AddDeviceWifiVM>(){

    /**
     * These are lateinit and assigned in initView. onHiddenChanged and onDestroyView use them, so
     * those must not run before initView.
     */
    private lateinit var receiver: WifiReceiver
    private var wifiManager: WifiManager?=null
    private lateinit var filter: IntentFilter

    @JvmField
    @Autowired
    var code: String?=null
    @JvmField
    @Autowired
    var productId: String?=null
    @JvmField
    @Autowired
    var deviceType: String?=null
    @JvmField
    @Autowired
    var deviceSsid: String?=null
    @JvmField
    @Autowired
    var mode: Int = 0
    @JvmField
    @Autowired
    var productName: String?=null
    @JvmField
    @Autowired
    var productImg: String?=null
    @JvmField
    @Autowired
    var productDes: String?=null
    /**
     * Falls back to 1 when no argument is passed. It is copied into the view model's
     * wifiFrequencyBand value.
     */
    @JvmField
    @Autowired
    var wifiFrequencyBand: Int = 1

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_add_device_wifi
    }

    override fun initVariableId(): Int {
        return 15
    }

    /**
     * Only the product name, image and description go through the constructor. The remaining
     * arguments are set on the new view model afterwards.
     */
    override fun getViewModel(): AddDeviceWifiVM? {
        return AddDeviceWifiVM(BuguApplication.instance(),
                productName,productImg,productDes).apply {
            mode = this@AddDeviceWifiFragment.mode
            code = this@AddDeviceWifiFragment.code
            productId = this@AddDeviceWifiFragment.productId
            deviceType = this@AddDeviceWifiFragment.deviceType
            deviceSsid = this@AddDeviceWifiFragment.deviceSsid
            wifiFrequencyBand.value = this@AddDeviceWifiFragment.wifiFrequencyBand
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        initToolbar()

        // This action string must match the one compared in WifiReceiver.onReceive, or the
        // broadcasts will be ignored.
        filter = IntentFilter().apply {
            addAction("android.net.wifi.STATE_CHANGE")
        }
        receiver = WifiReceiver()
        activity?.registerReceiver(receiver, filter)
    }

    override fun initData() {
        // Only the first call gets the manager and starts a scan. Later calls do nothing, so no
        // new scan is requested.
        if (wifiManager == null){
            wifiManager = BuguApplication.instance().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            wifiManager?.startScan()
        }
    }

    private fun initToolbar() {
        binding.includeToolbar.toolbar.title = ""
        val activity = activity
        if (activity != null && activity is AppCompatActivity) {
            activity.setSupportActionBar(binding.includeToolbar.toolbar)
            val supportActionBar = activity.supportActionBar
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true)
            }

        }

        binding.includeToolbar.toolbar.setNavigationOnClickListener {
            this@AddDeviceWifiFragment.activity?.onBackPressed()
        }
    }

    inner class WifiReceiver : BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            val manager = wifiManager
            // If there is no manager yet or Wi-Fi is turned off, the name and password are cleared
            // and the screen is marked as not connected.
            if (manager != null && manager.isWifiEnabled){
                if (action == "android.net.wifi.STATE_CHANGE"){
                    // Uses the "wifiInfo" extra when the broadcast carries one. Otherwise it reads
                    // the manager's current connection info.
                    val wifiInfo: WifiInfo? = intent?.getParcelableExtra("wifiInfo")
                    if( wifiInfo == null) {
                        val wifiInfo = wifiManager?.connectionInfo
                        val ssid = wifiInfo?.ssid
                        // A null or empty SSID is treated as no connection.
                        if (ssid.isNullOrEmpty()){
                            vm?.apply {
                                hasConnectWifi.value = false
                                wifiName.value = ""
                                pwd.value = ""
                                hasConnectWifi.value = false
                            }
                        } else {
                            vm?.apply {
                                if (wifiName.value != ssid)
                                    pwd.value = ""
                                hasConnectWifi.value = true
                                wifiName.value = getReallySsid(ssid)
                                // Loads the saved password by the unquoted name. The result is
                                // null if no record exists.
                                pwd.value = WifiInfoDbHelper.getInstance(BuguApplication.instance()).query(wifiName.value)?.password
                                // This runs after wifiName is set, because getCapabilities matches
                                // scan results against that name.
                                this@AddDeviceWifiFragment.getCapabilities()
                            }
                        }
                    }else{
                        vm?.apply {
                            if (wifiName.value != wifiInfo.ssid)
                                pwd.value = ""
                            hasConnectWifi.value = true
                            wifiName.value = getReallySsid(wifiInfo.ssid)
                            pwd.value = WifiInfoDbHelper.getInstance(BuguApplication.instance()).query(wifiName.value)?.password
                            this@AddDeviceWifiFragment.getCapabilities()
                        }
                    }
                }
            }else{
                vm?.apply {
                    hasConnectWifi.value = false
                    wifiName.value = ""
                    pwd.value = ""
                    hasConnectWifi.value = false
                }
            }

        }
    }

    /**
     * Keeps registration paired with visibility: unregister when hidden, register again when
     * shown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden){
            activity?.unregisterReceiver(receiver)
        }else{
            activity?.registerReceiver(receiver, filter)
        }
    }

    override fun onDestroyView() {
        // A hidden fragment has already unregistered its receiver, and unregistering it a second
        // time would throw IllegalArgumentException.
        if (!isHidden) {
            activity?.unregisterReceiver(receiver)
        }
        super.onDestroyView()
    }

    /**
     * Capabilities and frequency are reset to "" and 0 first, so they keep those values when no
     * scan result matches. When several results match, the first one with the same SSID wins. The
     * results come from the scan started in initData.
     */
    private fun getCapabilities() {
        vm?.capabilities?.value = ""
        vm?.frequency?.value = 0
        wifiManager?.scanResults?.apply {
            for (scanResult in this) {
                if (scanResult.SSID == vm?.wifiName?.value){
                    vm?.capabilities?.value = scanResult.capabilities
                    vm?.frequency?.value = scanResult.frequency
                    return
                }
            }
        }
    }

    /**
     * Removes one pair of surrounding quotes. For example, "\"Home\"" becomes Home, while Home or
     * null is returned unchanged.
     */
    private fun getReallySsid(ssid: String?): String? {
        return if (ssid != null && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid.substring(1, ssid.length - 1)
        } else {
            ssid
        }
    }
}
