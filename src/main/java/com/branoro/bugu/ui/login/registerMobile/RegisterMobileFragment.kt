/*
 * Shows the phone-number step shared by registration, social-account binding and password reset,
 * reachable at the route /login/mobile. ARouter autowiring fills type, mobile and thirdInfo from
 * the fragment arguments. getViewModel copies whatever values they hold at that moment into
 * RegisterMobileVM. Once the view exists, the fragment makes its included toolbar the activity's
 * action bar, with an up arrow that acts like back.
 */
package com.branoro.bugu.ui.login.registerMobile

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
import com.branoro.bugu.databinding.FragmentRegisterMobileBinding
import com.branoro.bugu.entity.common.ThirdInfo

import kotlin.jvm.JvmField

/**
 * 注册/绑定/重置密码 的手机号界面
 */
@Route(path = "/login/mobile")
class RegisterMobileFragment : DataBindingFragment<FragmentRegisterMobileBinding, RegisterMobileVM>() {

    /**
     * Stays REGISTER when the arguments carry no verifyCodeType, because the injector falls back
     * to the current value.
     */
    @JvmField
    @Autowired(name = "verifyCodeType")
    var type: VerifyCodeType = VerifyCodeType.REGISTER

    @JvmField
    @Autowired(name = "mobile")
    var mobile: String? = null

    @JvmField
    @Autowired(name = "thirdInfo")
    var thirdInfo: ThirdInfo? = null

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_register_mobile
    }

    override fun initVariableId(): Int {
        return 15
    }

    override fun getViewModel(): RegisterMobileVM? {
        // type and thirdInfo are kept by the model, while mobile only seeds its mobile live data,
        // so later edits to these fields do not reach it.
        return RegisterMobileVM(BuguApplication.instance(), type, mobile, thirdInfo)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
    }

    /**
     * 初始化Toolbar
     */
    private fun initToolbar() {
        binding.includeToolbar.toolbar.title = ""

        (activity as? AppCompatActivity)?.apply {
            setSupportActionBar(binding.includeToolbar.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        // Routes the up arrow to the activity's back handling, so it behaves like the back key.
        binding.includeToolbar.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }
}
