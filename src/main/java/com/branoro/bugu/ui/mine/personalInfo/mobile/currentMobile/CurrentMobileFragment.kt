/*
 * Shows the current mobile number screen by binding fragment_current_mobile to a CurrentMobileVM.
 * Once the view exists, it makes the included toolbar the host activity's action bar, with an up
 * arrow that works as back.
 */
package com.branoro.bugu.ui.mine.personalInfo.mobile.currentMobile

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Route
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.FragmentCurrentMobileBinding

@Route(path = "/personal/mobile/current")
class CurrentMobileFragment : DataBindingFragment<FragmentCurrentMobileBinding, CurrentMobileVM>() {

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_current_mobile
    }

    override fun initVariableId(): Int {
        return 15;
    }

    /**
     * Returns a new CurrentMobileVM, built from the application instance, each time it is called.
     */
    override fun getViewModel(): CurrentMobileVM? = CurrentMobileVM(BuguApplication.instance())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
    }

    private fun initToolbar() {

        binding.includeToolbar.toolbar.title = ""

        val activity = activity
        // The toolbar becomes the action bar only under an AppCompatActivity. Under any other host
        // it gets only the navigation listener set below.
        if (activity != null && activity is AppCompatActivity) {
            activity.setSupportActionBar(binding.includeToolbar.toolbar)
            val actionBar = activity.supportActionBar
            actionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // Navigation taps go to the host activity's back handling. If the fragment is detached,
        // activity is null and the tap does nothing.
        binding.includeToolbar.toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@CurrentMobileFragment.activity?.onBackPressed()
            }
        })
    }
}
