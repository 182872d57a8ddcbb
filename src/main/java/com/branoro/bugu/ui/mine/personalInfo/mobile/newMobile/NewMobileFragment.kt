/*
 * Screen for entering a new mobile number. It takes the ModifyMobileReq from "modify_mobile_req"
 * and passes it, along with itself as NewMobileNavigator, to NewMobileVM. Through etFocus, that
 * navigator can move focus to the mobile input. The toolbar becomes the host's action bar with a
 * back arrow.
 */
package com.branoro.bugu.ui.mine.personalInfo.mobile.newMobile

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.FragmentNewMobileBinding
import com.branoro.bugu.entity.req.ModifyMobileReq

/**
 * Enter the new mobile; argument "modify_mobile_req" carries the proof of the old one.
 */
@Route(path = "/personal/mobile/new")
class NewMobileFragment : DataBindingFragment<FragmentNewMobileBinding, NewMobileVM>(), NewMobileNavigator {

    private var modifyReq: ModifyMobileReq? = null

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_new_mobile
    }

    override fun initParam() {
        // Null when the argument is missing or of another type; the view model receives it as it
        // is.
        modifyReq = arguments?.getSerializable("modify_mobile_req") as? ModifyMobileReq
    }

    override fun initVariableId(): Int {
        return 15
    }

    override fun getViewModel(): NewMobileVM? {
        // this goes in as the navigator, so the view model holds a reference to the fragment.
        return NewMobileVM(BuguApplication.instance(), this, modifyReq)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.includeToolbar.toolbar.title = ""
        activity?.let {
            // Only an AppCompatActivity can take the toolbar as its action bar; other hosts keep
            // just the navigation listener.
            if (it is AppCompatActivity) {
                it.setSupportActionBar(binding.includeToolbar.toolbar)
                it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
        binding.includeToolbar.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * Navigator callback; it goes through binding, so it works only once the view is bound.
     */
    override fun etFocus() {
        binding.etMobile.requestFocus()
    }
}
