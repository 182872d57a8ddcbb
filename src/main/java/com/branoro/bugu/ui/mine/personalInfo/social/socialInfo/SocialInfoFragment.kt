/*
 * Shows the user's social-account binding state through a SocialInfoVM and marks an account as
 * bound when a result comes back. A result is accepted only if its request code is SWITCH_ON, it
 * is RESULT_OK, and its extras hold a SocialType under socialType. For WeChat or QQ, the matching
 * flag is then set in the view model and in the cached LoginInfo user. After the view is created,
 * the toolbar's navigation icon is wired to go back.
 */
package com.branoro.bugu.ui.mine.personalInfo.social.socialInfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Route
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.common.enumType.SocialType
import com.branoro.bugu.databinding.FragmentSocialInfoBinding
import com.branoro.bugu.entity.common.LoginInfo

@Route(path = "/personal/social/info")
class SocialInfoFragment : DataBindingFragment<FragmentSocialInfoBinding, SocialInfoVM>() {
    companion object {
        /**
         * The request code a screen must be launched with for onActivityResult below to accept its
         * result.
         */
        const val SWITCH_ON: Int = 100
    }


    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_social_info
    }

    override fun initVariableId(): Int = 15

    override fun getViewModel(): SocialInfoVM? = SocialInfoVM(BuguApplication.instance())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
    }


    private fun initToolbar() {
        binding.includeToolbar.toolbar.title = ""
        activity?.let {
            if (it is AppCompatActivity) {
                it.setSupportActionBar(binding.includeToolbar.toolbar)
                it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
        binding.includeToolbar.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == SWITCH_ON && resultCode == Activity.RESULT_OK && data != null) {
            // An extra that is missing or is not a SocialType is ignored, so only the two known
            // types can change any state.
            if (data.hasExtra("socialType") && data.extras?.get("socialType") is SocialType) {
                val type = data.extras?.get("socialType")
                if (type == SocialType.WECHAT) {
                    vm?.isBindWechat?.value = true
                    // The ?. calls mean that if no user is cached, only the view model flag
                    // changes.
                    LoginInfo.userInfo?._isWeixin = 1
                } else if (type == SocialType.QQ) {
                    vm?.isBindQQ?.value = true
                    LoginInfo.userInfo?._isQq = 1
                }
            }
        }
    }

}
