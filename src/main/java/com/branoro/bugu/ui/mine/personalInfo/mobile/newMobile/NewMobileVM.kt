/*
 * Checks a new mobile number and, if it passes, stores it on the modify request and opens the
 * verify-code screen for the new number. mobile holds the bound input, while errorMsg and isError
 * drive the error text and its visibility. The navigator is used only to refocus input on failure.
 */
package com.branoro.bugu.ui.mine.personalInfo.mobile.newMobile

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.bugu.common.enumType.VerifyCodeType
import com.branoro.bugu.entity.req.ModifyMobileReq

class NewMobileVM(application: Application, navigator: NewMobileNavigator, private val modifyReq: ModifyMobileReq?) : BaseViewModel(application) {

    val mobile: MutableLiveData<String> = MutableLiveData()

    val errorMsg: MutableLiveData<String> = MutableLiveData()

    /**
     * Starts as INVISIBLE so that no error shows before the first attempt.
     */
    val isError: MutableLiveData<Int> = MutableLiveData<Int>().apply {
        value = View.INVISIBLE
    }

    val nextClick: BindingCommand<Any> = BindingCommand(object : BindingAction {
        override fun call() {
            // Only length is checked. A null or empty value fails at isEmpty before the !! runs. A
            // 10-character value fails, while any 11-character string passes, whether or not it is
            // digits.
            if (TextUtils.isEmpty(mobile.value) || mobile.value!!.length != 11) {
                errorMsg.value = "请输入合法的手机号码"
                isError.value = View.VISIBLE
                navigator.etFocus()
                return
            }
            // Clears any error left over from an earlier failed attempt.
            errorMsg.value = ""
            isError.value = View.INVISIBLE

            // When modifyReq is null, nothing is set here and null is forwarded under
            // modify_mobile_req.
            modifyReq?.newMobile = mobile.value

            //跳转到输入验证码页面
            val fragment: Any = ARouter.getInstance().build("/common/verifyCode")
                    .withSerializable("verifyCodeType", VerifyCodeType.MODIFY_MOBILE_NEW)
                    .withString("mobile", mobile.value)
                    .withSerializable("modify_mobile_req", modifyReq)
                    .navigation()
            switchFragment(fragment)
        }
    });
}
