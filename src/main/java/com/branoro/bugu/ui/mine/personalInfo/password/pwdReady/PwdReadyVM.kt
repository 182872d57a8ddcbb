/*
 * Holds the single click command for the password-change intro screen. When run, it asks the
 * router for the verify-code screen set for a password change and passes the result to
 * switchFragment.
 */
package com.branoro.bugu.ui.mine.personalInfo.password.pwdReady

import android.app.Application

import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.bugu.common.enumType.VerifyCodeType

class PwdReadyVM(application: Application) : BaseViewModel(application) {
    val authClick:BindingCommand<Any> = BindingCommand(object :BindingAction{
        override fun call() {
            // navigation() returns the routed target, which is then handed to the base class as
            // the fragment to show.
            val fragment = ARouter.getInstance().build("/common/verifyCode")
                    .withSerializable("verifyCodeType", VerifyCodeType.MODIFY_PASSWORD)
                    .navigation()
            switchFragment(fragment)
        }

    })
}
