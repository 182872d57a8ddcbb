/*
 * Fragment reached through the route "/addDevice/connectWifi". initParam copies the ssid and
 * password arguments into fields, and getViewModel passes them to a new ConnectWifiVM. The view
 * model therefore only sees the arguments if initParam has run before getViewModel. onViewCreated
 * installs the included toolbar as the action bar with an up arrow that acts as Back.
 */
package com.branoro.bugu.ui.addDevice.wifi

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.FragmentConnectWifiBinding

/**
 * Asks the user to join the Wi-Fi "ssid" (arguments ssid, password); the view model pops back once
 * the phone is on it.
 */
@Route(path = "/addDevice/connectWifi")
class ConnectWifiFragment : DataBindingFragment<FragmentConnectWifiBinding, ConnectWifiVM>() {

    private var ssid: String? = null
    private var password: String? = null

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_connect_wifi
    }

    override fun initParam() {
        // With no arguments bundle, both ssid and password stay null and reach the view model as
        // null.
        ssid = arguments?.getString("ssid")
        password = arguments?.getString("password")
    }

    override fun initVariableId(): Int {
        return 15
    }

    override fun getViewModel(): ConnectWifiVM? {
        return ConnectWifiVM(BuguApplication.instance(), ssid, password)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.includeToolbar.toolbar.title = ""
        activity?.let {
            // Only an AppCompatActivity host gets the toolbar as its action bar. The navigation
            // listener below is still set for any host.
            if (it is AppCompatActivity) {
                it.setSupportActionBar(binding.includeToolbar.toolbar)
                it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
        binding.includeToolbar.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }
}
