/*
 * Shows the password-change intro screen at the router path on the class, backed by a PwdReadyVM
 * built on the application instance. Once the base class has created the view, the toolbar is set
 * up so its navigation icon returns to the previous screen.
 */
package com.branoro.bugu.ui.mine.personalInfo.password.pwdReady

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Route
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.FragmentPwdReadyBinding

@Route(path = "/personal/password/ready")
class PwdReadyFragment : DataBindingFragment<FragmentPwdReadyBinding, PwdReadyVM>() {
    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_pwd_ready
    }

    override fun initVariableId(): Int = 15

    override fun initParam() {

    }

    override fun getViewModel(): PwdReadyVM? = PwdReadyVM(BuguApplication.instance())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
    }


    private fun initToolbar() {
        binding.includeToolbar.toolbar.title = ""
        activity?.let {
            // The up arrow is only turned on when the host is an AppCompatActivity, but the click
            // listener below is attached either way.
            if (it is AppCompatActivity) {
                it.setSupportActionBar(binding.includeToolbar.toolbar)
                it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
        // Navigation taps go through the activity's back handling, so leaving works the same as
        // pressing the system back key.
        binding.includeToolbar.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }

}
