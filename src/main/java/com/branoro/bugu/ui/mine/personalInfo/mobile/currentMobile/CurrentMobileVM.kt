/*
 * Holds the user's current mobile number for display. On the modify action, it builds the
 * verify-code screen with MODIFY_MOBILE_OLD and passes it to switchFragment.
 */
package com.branoro.bugu.ui.mine.personalInfo.mobile.currentMobile

import android.app.Application
import android.arch.lifecycle.MutableLiveData

import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.bugu.common.enumType.VerifyCodeType
import com.branoro.bugu.entity.common.LoginInfo

class CurrentMobileVM(application: Application) : BaseViewModel(application) {

    val mobile: MutableLiveData<String> = MutableLiveData()

    init {
        // Copied once at construction, so later changes to LoginInfo are not reflected here. It
        // stays null when no user info is loaded.
        mobile.value = LoginInfo.userInfo?.mobile
    }

    val modifyClick: BindingCommand<Any> = BindingCommand(object : BindingAction {
        override fun call() {
            // The navigation() result is typed Any and handed unchanged to switchFragment.
            val fragment: Any = ARouter.getInstance().build("/common/verifyCode")
                    .withSerializable("verifyCodeType", VerifyCodeType.MODIFY_MOBILE_OLD)
                    .navigation()
            switchFragment(fragment)
        }
    });
}
