/*
 * Drives a set-password screen for either registration or password reset, chosen by the
 * VerifyCodeType passed in. The init block sets the button label and the isRegister visibility
 * flag from that type. submitClick runs checkPwd against the bound pwd value and, only if it
 * passes, calls register or resetPwd. Both fill hashed password fields into their request object
 * and send it as a JSON body through RetrofitHelper's account API, showing loading on subscribe
 * and handling results on the main thread.
 */
package com.branoro.bugu.ui.login.setPwd

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.appbase.utils.StringUtils
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.R
import com.branoro.bugu.common.enumType.VerifyCodeType
import com.branoro.bugu.entity.common.LoginInfo
import com.branoro.bugu.entity.req.MobileRegisterReq
import com.branoro.bugu.entity.req.ResetPwdReq
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.http.utils.LoginInvalidUtils
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.bugu.utils.LoginHelper
import com.branoro.iot.sdk.common.security.SecurityUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * mobileReq is read only by register and resetReq only by resetPwd; when the one needed is null,
 * submitting sends nothing.
 */
class SetPwdVM(
        application: Application,
        type: VerifyCodeType,
        private val mobileReq: MobileRegisterReq?,
        private val resetReq: ResetPwdReq?
) : BaseViewModel(application) {

    val pwd = MutableLiveData<String>()
    val errorMsg = MutableLiveData<String>()
    val btn = MutableLiveData<String>()
    /**
     * Holds a View visibility constant, VISIBLE for REGISTER and GONE for RESET_PWD and
     * MOBILE_BIND_SOCIAL, so it can bind straight to a view's visibility.
     */
    val isRegister = MutableLiveData<Int>()


    val submitClick = BindingCommand<Any>(BindingAction {
        // Validation runs first so no request is built for a rejected password; types other than
        // REGISTER and RESET_PWD take no action after it.
        if (checkPwd()){
            when (type) {
                VerifyCodeType.REGISTER -> register()
                VerifyCodeType.RESET_PWD -> resetPwd()
                else -> {
                }
            }
        }
    })

    init {
        when (type) {
            VerifyCodeType.REGISTER -> {
                btn.value = application.getString(R.string.register)
                isRegister.value = View.VISIBLE
            }
            VerifyCodeType.RESET_PWD ->{
                btn.value = application.getString(R.string.complete)
                isRegister.value = View.GONE
            }
            VerifyCodeType.MOBILE_BIND_SOCIAL -> {
                btn.value = application.getString(R.string.complete)
                isRegister.value = View.GONE
            }
            else -> {
            }
        }
    }

    /**
     * Rejects, with a toast each, a null or blank value, a length outside 6 to 32 (5 or 33
     * characters fail, 6 and 32 pass), and a value that lacks a digit or fails
     * StringUtils.isPhonticName; returns true only when all three checks pass.
     */
    private fun checkPwd():Boolean{
        if (pwd.value.isNullOrBlank()) {
            ToastUtils.showShort("请输入合法的密码")
            return false
        }
        if (pwd.value!!.length > 32 || pwd.value!!.length < 6) {
            ToastUtils.showShort("请输入6至32位密码")
            return false
        }
        if (!StringUtils.isContainNumber(pwd.value) || !StringUtils.isPhonticName(pwd.value)) {
            ToastUtils.showShort("密码必须包含数字和字母")
            return false
        }
        return true
    }

    val serviceClick = BindingCommand<Any>(BindingAction {
    })
    val privacyClick = BindingCommand<Any>(BindingAction {
    })

    private fun register() {
        mobileReq?.let {
            // Both fields derive from the same pwd: password through encodeSHA256, iampwd through
            // encodeMD5 applied twice. The request object is changed in place before Gson
            // serialises it.
            it.iotData.password = SecurityUtils.encodeSHA256(pwd.value)
            it.iotData.iampwd = SecurityUtils.encodeMD5(SecurityUtils.encodeMD5(pwd.value))
            val requestBody =
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(it))
            RetrofitHelper.getAccountAPI().register(requestBody)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.exceptionTransformer())
                    .doOnSubscribe {
                        showLoading()
                    }
                    .map(ApiResponseFunc())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // On a value, the result is copied into LoginInfo and saved through
                        // LoginHelper; loading is dismissed only in the error or completion
                        // callbacks.
                        LoginInfo.copy(it)
                        LoginHelper.saveLoginInfo(application, it)
                    }, {
                        dismissLoading()
                        ToastUtils.showShort(it.message)
                    }, {
                        // Completion finishes this activity, then ARouter opens the home route.
                        dismissLoading()
                        ToastUtils.showShort("登录成功")
                        activityFinish()
                        ARouter.getInstance().build("/main/home").navigation()
                    })
        }
    }

    private fun resetPwd() {
        resetReq?.let {
            // Mirrors register: newPassword gets the encodeSHA256 result and newIampwd the double
            // encodeMD5 result of the same input.
            it.iotData.newPassword = SecurityUtils.encodeSHA256(pwd.value)
            it.iotData.newIampwd = SecurityUtils.encodeMD5(SecurityUtils.encodeMD5(pwd.value))
            val requestBody =
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(it))
            RetrofitHelper.getAccountAPI().resetPassword(requestBody)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.exceptionTransformer())
                    .doOnSubscribe {
                        showLoading()
                    }
                    .map(ApiResponseFunc())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        dismissLoading()
                        ToastUtils.showShort("密码重置成功")
                        activityFinish()
                    }, {
                        dismissLoading()
                        // LoginInvalidUtils.handleInvalid gets the error first; the message is
                        // toasted only when it returns false.
                        if(!LoginInvalidUtils.handleInvalid(it,this)) {
                            ToastUtils.showShort(it.message)
                        }

                    })
        }
    }
}
