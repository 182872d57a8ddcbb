/*
 * Drives the password login screen. The phone and password fields are bound LiveData, and the
 * login command checks them before calling login(). login() makes two account API calls in a row:
 * the first gets a loginId for the phone number, and that loginId goes into the hashed credential
 * sent by the second, login, request. Network work runs on the io scheduler and results are
 * handled on the main thread. Success stores the login info, completion closes the screen and
 * routes to home, and an error shows a toast.
 */
package com.branoro.bugu.ui.login.pwdLogin

import android.annotation.SuppressLint
import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.os.Bundle
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.AppUtils
import com.branoro.baselib.utils.DeviceUtils
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.common.enumType.VerifyCodeType
import com.branoro.bugu.entity.common.LoginInfo
import com.branoro.bugu.entity.req.LoginIdReq
import com.branoro.bugu.entity.req.LoginReq
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.http.utils.ReqIdUtils
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.bugu.utils.LoginHelper
import com.branoro.iot.sdk.common.security.SecurityUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

class PwdLoginVM(application: Application) : BaseViewModel(application) {

    val mobile = MutableLiveData<String>()
    val pwd = MutableLiveData<String>()
    /**
     * It starts as false so the `!!` toggle in showPwdClick has a value on the first tap; each tap
     * flips it.
     */
    val showPwd = MutableLiveData<Boolean>().apply { value = false }
    val errorMsg = MutableLiveData<String>()

    val showPwdClick = BindingCommand<Any>(BindingAction {
        showPwd.value = !showPwd.value!!
    })

    val loginClick = BindingCommand<Any>(BindingAction {
        // Only the length is checked: the phone must be non-empty and exactly 11 characters, and
        // its digits are not checked. On failure errorMsg is set and login() is not called.
        if (TextUtils.isEmpty(mobile.value) || mobile.value!!.length != 11) {
            errorMsg.value = "请输入正确的手机号码"
        } else {
            if (TextUtils.isEmpty(pwd.value)) {
                errorMsg.value = "请输入密码"
            } else {
                // Clearing errorMsg before the request removes a message left by an earlier failed
                // check.
                errorMsg.value = ""
                login()
            }
        }
    })

    val forgetPwdClick = BindingCommand<Any>(BindingAction {
        val params = Bundle()
        // Opens the container route with target /login/mobile and passes VerifyCodeType.RESET_PWD
        // in a Bundle under "verifyCodeType" for that screen to read.
        params.putSerializable("verifyCodeType", VerifyCodeType.RESET_PWD)
        ARouter.getInstance().build("/appbase/container")
                .withString("target", "/login/mobile")
                .withBundle("params", params)
                .navigation()
    })

    @SuppressLint("CheckResult")
    private fun login() {
        // This is only reached through loginClick's checks, so mobile.value and pwd.value are
        // non-empty here.
        val req = LoginIdReq(mobile.value!!)
        val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                Gson().toJson(req))
        RetrofitHelper
                .getAccountAPI()
                .getLoginId(body)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe { showLoading() }
                .map(ApiResponseFunc())
                .flatMap {
                    // The flatMap runs after getLoginId emits, still on the io scheduler. Device
                    // details are read from whichever activity is current at that moment.
                    val uuid = AppUtils.getVersionName(AppManager.currentActivity())
                    val device = DeviceUtils.getDeviceId(AppManager.currentActivity())
                    val type = DeviceUtils.deviceType
                    val os = DeviceUtils.osVersion
                    val data = LoginReq.Data("123456", uuid, device, type, os, 2)
                    val sendType = 2
                    val account = mobile.value!!
                    // This is the SHA-256 of loginId + SHA-256(password) + a fixed suffix, so it
                    // changes with every loginId the server returns. fingerPrint is the MD5 of the
                    // password's MD5.
                    val encryption = SecurityUtils.encodeSHA256(it.loginId + SecurityUtils.encodeSHA256(pwd.value) + "IOT_SERVER_SECRET_PLACEHOLDER")
                    val fingerPrint = SecurityUtils.encodeMD5(SecurityUtils.encodeMD5(pwd.value))
                    val appReqId = ReqIdUtils.getReqId().toString()
                    val loginId = it.loginId
                    val iotData = LoginReq.IotData(
                            "800",
                            account,
                            encryption,
                            fingerPrint,
                            appReqId,
                            sendType,
                            loginId)
                    val loginReq = LoginReq(data, iotData)
                    val loginBody = RequestBody.create(
                            MediaType.parse("application/json; charset=utf-8"),
                            Gson().toJson(loginReq))
                    // The returned Observable replaces the first response, so everything
                    // downstream sees only the login result.
                    RetrofitHelper
                            .getAccountAPI()
                            .login(loginBody)

                }
                .map(ApiResponseFunc())

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // In onNext the response is copied into LoginInfo, and it is saved only when
                    // an activity is available.
                    LoginInfo.copy(it)
                    val activity = AppManager.currentActivity()
                    if (activity != null) {
                        LoginHelper.saveLoginInfo(activity, it)
                    }

                }, {
                    // In onError the loading view is dismissed and the message is toasted;
                    // onComplete is not called after an error.
                    dismissLoading()
                    ToastUtils.showShort(it.message)
                }, {
                    // onComplete runs after the login result was handled: it dismisses loading,
                    // shows a toast, finishes the screen and navigates to /main/home.
                    dismissLoading()
                    ToastUtils.showShort("登录成功")
                    activityFinish()
                    ARouter.getInstance().build("/main/home").navigation()
                })
    }
}
