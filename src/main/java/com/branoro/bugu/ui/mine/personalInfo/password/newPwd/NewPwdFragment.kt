/*
 * Screen for entering a new password. It takes the ModifyPwdReq from "modify_pwd_req" and passes
 * it, along with itself as NewPwdNavigator, to NewPwdVM. Through etFocus, that navigator can focus
 * the password input. The toolbar becomes the host's action bar with a back arrow.
 */
package com.branoro.bugu.ui.mine.personalInfo.password.newPwd

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.FragmentNewPwdBinding
import com.branoro.bugu.entity.req.ModifyPwdReq

/**
 * Enter the new password; argument "modify_pwd_req" carries the verified code.
 */
@Route(path = "/personal/password/new")
class NewPwdFragment : DataBindingFragment<FragmentNewPwdBinding, NewPwdVM>(), NewPwdNavigator {

    private var modifyReq: ModifyPwdReq? = null

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_new_pwd
    }

    override fun initParam() {
        // Null when the argument is missing or of another type; the view model receives it as it
        // is.
        modifyReq = arguments?.getSerializable("modify_pwd_req") as? ModifyPwdReq
    }

    override fun initVariableId(): Int {
        return 15
    }

    override fun getViewModel(): NewPwdVM? {
        // this goes in as the navigator, so the view model holds a reference to the fragment.
        return NewPwdVM(BuguApplication.instance(), this, modifyReq)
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
        binding.etPwd.requestFocus()
    }
}
