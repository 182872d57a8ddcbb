/*
 * Validates a new password typed into pwd and sends it to the account API as a password change. A
 * tap on submitClick runs checkPwd, and only when it passes does setNewPwd hash the password into
 * modifyReq and post it. Each failed check shows a toast and moves focus back through the
 * navigator.
 */
package com.branoro.bugu.ui.mine.personalInfo.password.newPwd

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.view.View

import com.google.gson.Gson
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.appbase.utils.StringUtils
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.entity.req.ModifyPwdReq
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.http.utils.LoginInvalidUtils
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.iot.sdk.common.security.SecurityUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * If modifyReq is null, a valid password passes the checks but no request is sent.
 */
class NewPwdVM(application: Application, val navigator: NewPwdNavigator, val modifyReq: ModifyPwdReq?) : BaseViewModel(application) {

    val pwd: MutableLiveData<String> = MutableLiveData()

    val errorMsg: MutableLiveData<String> = MutableLiveData()

    val isError: MutableLiveData<Int> = MutableLiveData<Int>().apply {
        value = View.INVISIBLE
    }

    private fun checkPwd(): Boolean {
        // Both null and whitespace-only input, such as "   ", stop here before the length check
        // reads the value.
        if (pwd.value == null || pwd.value.isNullOrBlank()) {
            ToastUtils.showShort("请输入合法的密码")
            navigator.etFocus()
            return false
        }

        // The length must be between 6 and 32 inclusive, so 5 characters fail and 6 pass.
        if (pwd.value!!.length > 32 || pwd.value!!.length < 6) {
            ToastUtils.showShort("请输入6至32位密码")
            navigator.etFocus()
            return false
        }

        // Both StringUtils checks must pass for the password to be accepted.
        if (!StringUtils.isContainNumber(pwd.value.toString()) || !StringUtils.isPhonticName(pwd.value.toString())) {
            ToastUtils.showShort("密码必须包含数字和字母")
            navigator.etFocus()
            return false
        }

        return true
    }

    val submitClick: BindingCommand<Any> = BindingCommand(object : BindingAction {
        override fun call() {
            if (checkPwd()) {
                //修改密码
                setNewPwd()
            }

        }
    });

    private fun setNewPwd() {
        modifyReq?.let {
            // The request carries two hashes: SHA-256 of the password, and MD5 applied twice for
            // newIampwd.
            it.iotData.newPassword = SecurityUtils.encodeSHA256(pwd.value)
            it.iotData.newIampwd = SecurityUtils.encodeMD5(SecurityUtils.encodeMD5(pwd.value))
            // The whole request is serialized, so the hash fields must be set before this line.
            val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(it))
            (RetrofitHelper.getAccountAPI()!!
                    .changePasswod(body))
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.exceptionTransformer<Any>())
                    .doOnSubscribe { showLoading() }
                    .map(ApiResponseFunc())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { next ->
                        ToastUtils.showShort("修改密码成功")
                        activityFinish()
                    }, Consumer {
                        dismissLoading()
                        // The toast with the error message shows only when LoginInvalidUtils
                        // reports it did not handle the error.
                        if (!LoginInvalidUtils.handleInvalid(it, this@NewPwdVM)) ToastUtils.showShort(it.message)
                    }, Action {
                        // On completion, the loading indicator is dismissed after the success
                        // handler has run.
                        dismissLoading()
                    })
        }
    }
}
