/*
 * Binds a social account of the SocialType given as "socialType" through SocialBindVM, under a
 * toolbar that becomes the host's action bar with a back arrow.
 */
package com.branoro.bugu.ui.mine.personalInfo.social.socialBind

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
import com.branoro.bugu.databinding.FragmentSocialBindBinding

/**
 * Binds a WeChat or QQ account (argument "socialType") to the logged-in mobile.
 */
@Route(path = "/personal/social/bind")
class SocialBindFragment : DataBindingFragment<FragmentSocialBindBinding, SocialBindVM>() {

    /**
     * Stays WECHAT when the argument is missing or is not a SocialType.
     */
    private var type = SocialType.WECHAT

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_social_bind
    }

    override fun initParam() {
        (arguments?.getSerializable("socialType") as? SocialType)?.let { type = it }
    }

    override fun initVariableId(): Int {
        return 15
    }

    override fun getViewModel(): SocialBindVM? {
        // Reads type as initParam left it, so initParam must run first for QQ to reach the view
        // model.
        return SocialBindVM(BuguApplication.instance(), type)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.includeToolbar.toolbar.title = ""
        activity?.let {
            // Only an AppCompatActivity can take the toolbar as its action bar; other hosts get no
            // up arrow.
            if (it is AppCompatActivity) {
                it.setSupportActionBar(binding.includeToolbar.toolbar)
                it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
        // Navigation clicks go to the host's back handling; once the fragment is detached, the
        // click does nothing.
        binding.includeToolbar.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }
}
