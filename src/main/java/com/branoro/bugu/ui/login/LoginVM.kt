/*
 * View model for the login screen that holds an error message and opens registration through the
 * router.
 */
package com.branoro.bugu.ui.login

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.bugu.common.enumType.VerifyCodeType

class LoginVM(application: Application) : BaseViewModel(application) {

    val errorMsg = MutableLiveData<String>()

    /**
     * Opens the shared container route and asks it to show the mobile screen, passing the REGISTER
     * verify-code type in a params bundle.
     */
    val registerClick = BindingCommand<Any>(BindingAction {
        val params = Bundle()
        params.putSerializable("verifyCodeType", VerifyCodeType.REGISTER)
        ARouter.getInstance().build("/appbase/container")
                .withString("target", "/login/mobile")
                .withBundle("params", params)
                .navigation()
    })
}
