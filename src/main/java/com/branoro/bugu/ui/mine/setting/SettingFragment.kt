/*
 * Shows the settings screen registered under the route "/mine/setting", inflating fragment_setting
 * and pairing it with a new SettingVM built on the application instance. Once the base class has
 * created the view, the fragment sets up the included toolbar as the host activity's action bar
 * with an up arrow, and a tap on that arrow triggers back navigation.
 */
package com.branoro.bugu.ui.mine.setting

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.FragmentSettingBinding

@Route(path= "/mine/setting")
class SettingFragment : DataBindingFragment<FragmentSettingBinding, SettingVM>() {

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = R.layout.fragment_setting

    override fun initVariableId() = 15

    override fun getViewModel(): SettingVM? {
        return SettingVM(BuguApplication.instance())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
    }

    private fun initToolbar() {
        binding.includeToolbar.toolbar.title = ""
        val activity = activity
        // The action bar and up-arrow setup only happens for an AppCompatActivity host; the
        // navigation listener below is attached either way.
        if (activity is AppCompatActivity) {
            activity.setSupportActionBar(binding.includeToolbar.toolbar)
            val actionBar = activity.supportActionBar
            actionBar?.setDisplayHomeAsUpEnabled(true)
        }
        // The activity is looked up when the click happens, so a click after the fragment has
        // detached does nothing.
        binding.includeToolbar.toolbar.setNavigationOnClickListener { this@SettingFragment.activity?.onBackPressed() }
    }
}
