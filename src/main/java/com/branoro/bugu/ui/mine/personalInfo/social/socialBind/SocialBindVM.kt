/*
 * Backs the screen for binding a social account, choosing its title and icon from the given
 * SocialType once, at construction. Its click command first makes sure the QQ client is installed,
 * but only for QQ. It then routes to the verify-code screen, passing the bind purpose and the
 * type, and hands the result to switchFragment.
 */
package com.branoro.bugu.ui.mine.personalInfo.social.socialBind

import android.app.Application
import android.arch.lifecycle.MutableLiveData

import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.R
import com.branoro.bugu.common.enumType.SocialType
import com.branoro.bugu.common.enumType.VerifyCodeType
import com.branoro.bugu.utils.LoginHelper

class SocialBindVM(application: Application, type: SocialType) : BaseViewModel(application) {

    val title: MutableLiveData<String> = MutableLiveData()
    val bindingIcon: MutableLiveData<Int> = MutableLiveData()
    val authClick: BindingCommand<Any>

    init {
        when (type) {
            SocialType.WECHAT -> {
                title.value = "绑定微信"
                bindingIcon.value = R.mipmap.binding_wx_image
            }
            SocialType.QQ -> {
                title.value = "绑定QQ"
                bindingIcon.value = R.mipmap.binding_qq_image
            }
            else -> {
                bindingIcon.value = R.mipmap.phone_image
            }
        }

        authClick = BindingCommand(object : BindingAction {
            override fun call() {
                // Only QQ has a client check; if the client is missing, a toast is shown and no
                // navigation happens.
                if (type == SocialType.QQ) {
                    if (!LoginHelper.isQQClientAvailable()) {
                        ToastUtils.showShort("您还未安装QQ客户端")
                        return
                    }
                }

                val fragment = ARouter.getInstance().build("/common/verifyCode")
                        .withSerializable("verifyCodeType", VerifyCodeType.MOBILE_BIND_SOCIAL)
                        .withSerializable("socialType", type)
                        .navigation()
                switchFragment(fragment)
            }

        })

    }



}
