/*
 * A routed login screen that receives a verify-code type and optional register or reset-password
 * requests as injected fields, passes all three to its view model, and sets up a toolbar with a
 * back arrow once the view exists.
 */
package com.branoro.bugu.ui.login.setPwd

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
import com.branoro.bugu.common.enumType.VerifyCodeType
import com.branoro.bugu.databinding.FragmentSetPwdBinding
import com.branoro.bugu.entity.req.MobileRegisterReq
import com.branoro.bugu.entity.req.ResetPwdReq

import kotlin.jvm.JvmField

@Route(path = "/login/pwd")
class SetPwdFragment : DataBindingFragment<FragmentSetPwdBinding, SetPwdVM>() {

    /**
     * Filled from the fragment arguments under this key, and left null when the bundle holds
     * nothing for it.
     */
    @Autowired(name = "mobile_register")
    @JvmField
    var mobileReq: MobileRegisterReq? = null

    @Autowired(name = "reset_pwd_req")
    @JvmField
    var resetReq: ResetPwdReq? = null

    /**
     * The REGISTER default only holds until injection overwrites it from the arguments.
     */
    @Autowired(name = "verifyCodeType")
    @JvmField
    var type: VerifyCodeType = VerifyCodeType.REGISTER


    override fun initContentView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_set_pwd
    }

    override fun initVariableId(): Int {
        // data-binding variable id of the view model
        return 15
    }

    override fun getViewModel(): SetPwdVM? {
        // Reads the injected fields, so injection must run before the base class asks for the view
        // model; each call builds a new instance.
        return SetPwdVM(BuguApplication.instance(), type, mobileReq, resetReq)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
    }

    private fun initToolbar() {
        // Cleared before the toolbar becomes the action bar, so it shows no title text.
        binding.includeToolbar.toolbar.title = ""
        (activity as? AppCompatActivity)?.let {
            it.setSupportActionBar(binding.includeToolbar.toolbar)
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        // The up arrow goes to the activity's back handling and does nothing once the fragment is
        // detached and activity is null.
        binding.includeToolbar.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }
}
