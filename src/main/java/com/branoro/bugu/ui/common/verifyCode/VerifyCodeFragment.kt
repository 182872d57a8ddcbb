/*
 * Hosts the SMS verification screen reached at /common/verifyCode. The routed fields select the
 * flow and carry its request data, and getViewModel passes them, together with the fragment
 * itself, to a VerifyCodeVM. The view model calls back through VerifyCodeNavigator to toggle the
 * SMS button. It also uses that interface to ask, via two confirmation dialogs, whether an
 * existing mobile or social binding should be replaced, and a positive answer calls the matching
 * force method on vm. QQ activity results are forwarded to the Tencent SDK together with the
 * listener held by VerifyCodeVM.
 */
package com.branoro.bugu.ui.common.verifyCode

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.appbase.utils.dialog.MyDialogUtils
import com.branoro.bugu.BR
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.common.enumType.SocialType
import com.branoro.bugu.common.enumType.VerifyCodeType
import com.branoro.bugu.databinding.FragmentVerifyCodeBinding
import com.branoro.bugu.entity.req.ModifyMobileReq
import com.branoro.bugu.entity.req.ThirdBindReq
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import kotlin.jvm.JvmField

@Route(path = "/common/verifyCode")
class VerifyCodeFragment : DataBindingFragment<FragmentVerifyCodeBinding, VerifyCodeVM>(),
        VerifyCodeNavigator {

    /**
     * getViewModel reads these fields, so they must already hold the routed arguments when it
     * runs. REGISTER is only the value until injection replaces it.
     */
    @Autowired(name = "verifyCodeType")
    @JvmField
    var verifyCodeType: VerifyCodeType = VerifyCodeType.REGISTER
    @Autowired(name = "socialType")
    @JvmField
    var socialType: SocialType? = null
    @Autowired(name = "mobile")
    @JvmField
    var mobile: String? = null
    @Autowired(name = "modify_mobile_req")
    @JvmField
    var modifyMobileReq: ModifyMobileReq? = null
    @Autowired(name = "third_bind_req")
    @JvmField
    var thirdBindReq: ThirdBindReq? = null


    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_verify_code
    }

    override fun initVariableId(): Int {
        return BR.vm
    }

    /**
     * Builds a new VerifyCodeVM on each call and passes this fragment as its navigator.
     */
    override fun getViewModel(): VerifyCodeVM? {
        return VerifyCodeVM(
                BuguApplication.instance(),
                this,
                verifyCodeType,
                socialType,
                mobile,
                modifyMobileReq,
                thirdBindReq
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initView()
    }

    private fun initToolbar() {
        binding.includeToolbar.toolbar.title = ""
        val activity = activity
        // The up arrow is enabled only when the host is an AppCompatActivity. The navigation click
        // below is set regardless and delegates to the activity's back handling.
        if (activity != null && activity is AppCompatActivity) {
            activity.setSupportActionBar(binding.includeToolbar.toolbar)
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        binding.includeToolbar.toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@VerifyCodeFragment.activity?.onBackPressed()
            }
        })
    }

    private fun initView() {
        binding.etCode.requestFocus()
    }

    /**
     * Turning off both clickable and focusable stops taps on btnSms. The hint colour is applied
     * only while a context is attached, so a detached fragment keeps the old colour.
     */
    override fun disableSmsBtn() {
        binding.btnSms.isClickable = false
        binding.btnSms.isFocusable = false
        context?.let {
            binding.btnSms.setTextColor(ContextCompat.getColor(it, R.color.colorTextHint))
        }
    }

    /**
     * Reverses disableSmsBtn, restoring the red text colour under the same context check.
     */
    override fun enableSmsBtn() {
        binding.btnSms.isClickable = true
        binding.btnSms.isFocusable = true
        context?.let {
            binding.btnSms.setTextColor(ContextCompat.getColor(it, R.color.colorRed))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes every activity result to Tencent together with VerifyCodeVM.qqCallback, which
        // must be an IUiListener or the cast throws.
        Tencent.onActivityResultData(requestCode, resultCode, data, VerifyCodeVM.qqCallback as IUiListener)
    }

    override fun confirmSocialBindMobile(socialName: String, req: ThirdBindReq) {
        context?.let {
            // autoDismiss(false) leaves closing to each button callback, which is why both of them
            // call dismiss. The positive button first asks vm to force the social account onto
            // this mobile, using the same req.
            MyDialogUtils.showBasicDialog(
                    MyDialogUtils.Builder(it)
                            .autoDismiss(false)
                            .title("此手机号已绑定其他$socialName")
                            .content("是否替换原$socialName")
                            .onPositive(object : MyDialogUtils.SingleButtonCallback {
                                override fun onClick(dialog: AlertDialog) {
                                    vm?.forceSocialBindMobile(req)
                                    dialog.dismiss()
                                }
                            })
                            .onNegative(object : MyDialogUtils.SingleButtonCallback {
                                override fun onClick(dialog: AlertDialog) {
                                    dialog.dismiss()
                                }
                            })
                            .buildDialog()
            ).show()
        }
    }

    override fun confirmMobileBindSocial(socialName: String, req: ThirdBindReq) {
        context?.let {
            // Follows the same dialog pattern as confirmSocialBindMobile, but the positive button
            // calls forceMobileBindSocial. A null vm skips that call and the dialog still closes.
            MyDialogUtils.showBasicDialog(
                    MyDialogUtils.Builder(it)
                            .autoDismiss(false)
                            .title("此${socialName}已绑定其他手机号")
                            .content("是否替换原手机号")
                            .onPositive(object : MyDialogUtils.SingleButtonCallback {
                                override fun onClick(dialog: AlertDialog) {
                                    vm?.forceMobileBindSocial(req)
                                    dialog.dismiss()
                                }
                            })
                            .onNegative(object : MyDialogUtils.SingleButtonCallback {
                                override fun onClick(dialog: AlertDialog) {
                                    dialog.dismiss()
                                }
                            })
                            .buildDialog()
            ).show()
        }
    }
}
