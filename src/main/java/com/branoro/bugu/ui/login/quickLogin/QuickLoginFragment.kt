/*
 * Shows the quick-login screen and gives its QuickLoginVM this fragment as the
 * QuickLoginNavigator, so the view model can switch the SMS button through disableSmsBtn and
 * enableSmsBtn. The view model's isModifyMobile live data drives a notice dialog whose confirm
 * button is delayed by 5. Pressing it asks the view model to delete the modify-mobile record. The
 * dialog is closed only from the callback given to that call.
 */
package com.branoro.bugu.ui.login.quickLogin

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.ViewGroup

import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.appbase.utils.dialog.MyDialogUtils
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.databinding.FragmentQuickLoginBinding

class QuickLoginFragment : DataBindingFragment<FragmentQuickLoginBinding, QuickLoginVM>(),
        QuickLoginNavigator {

    companion object {
        fun newInstance(): QuickLoginFragment {
            return QuickLoginFragment()
        }
    }

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_quick_login
    }

    override fun initVariableId(): Int {
        return 15
    }

    /**
     * Builds a fresh QuickLoginVM on every call, with the application instance and this fragment
     * as its navigator.
     */
    override fun getViewModel(): QuickLoginVM? {
        return QuickLoginVM(BuguApplication.instance(), this)
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // Observing with viewLifecycleOwner ties the observer to the view, so a recreated view
        // does not keep an old observer. Only a true value opens the dialog; false and null do
        // nothing.
        vm?.isModifyMobile?.observe(viewLifecycleOwner, Observer {
            if (true == it) {
                showModifyMobileDialog()
            }
        })
    }

    /**
     * Turns off clicks and focus and greys the text with the hint colour; if the fragment has no
     * context, the colour is left unchanged.
     */
    override fun disableSmsBtn(){
        binding.btnSms.isClickable = false
        binding.btnSms.isFocusable = false
        context?.let {
            binding.btnSms.setTextColor(ContextCompat.getColor(it, R.color.colorTextHint))
        }
    }

    /**
     * Mirrors disableSmsBtn, restoring clicks, focus and the normal text colour.
     */
    override fun enableSmsBtn(){
        binding.btnSms.isClickable = true
        binding.btnSms.isFocusable = true
        context?.let {
            binding.btnSms.setTextColor(ContextCompat.getColor(it, R.color.colorTextL))
        }
    }

    /**
     * Without a context nothing is shown, so a detached fragment silently skips the notice.
     */
    private fun showModifyMobileDialog(){
        context?.let {
            MyDialogUtils.Builder(it)
                    .title("提示")
                    .content("您绑定的手机号码在美居APP被修改，请使用新的手机号码登录或用原号码进行重新注册以保证能正常使用APP。")
                    .delayPositive(5)
                    .positiveText("我知道了")
                    .onPositive(object : MyDialogUtils.SingleButtonCallback {
                        override fun onClick(dialog: AlertDialog) {
                            // The dialog stays open until the view model calls this callback, so a
                            // failed delete leaves it on screen.
                            vm?.deleteModifyMobileRecord {
                                dialog.dismiss()
                            }
                        }
                    })
                    .buildDialog()
                    .showBasicDialog(true)
                    .show()
        }
    }
}
