/*
 * ViewModel for the main screen. On creation it sets the wifi auto-update preference to true only
 * when the key is absent, checks the app version against the current activity, and binds push for
 * the current uid. On every resume, a logged-in user gets the main data loaded once. Otherwise it
 * restores stored login info, rebinds push and loads, or else it sends the user to the login page
 * as the only task. getUserInfo posts a JSON request on the IO scheduler and stores the result on
 * the main thread.
 */
package com.branoro.bugu.ui.main

import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.appbase.utils.SPUtils
import com.branoro.baselib.utils.AppManager
import com.branoro.bugu.entity.common.LoginInfo
import com.branoro.bugu.entity.req.GetUserInfoReq
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.http.utils.LoginInvalidUtils
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.bugu.http.utils.TokenHelper
import com.branoro.bugu.utils.DeviceIconHelp
import com.branoro.bugu.utils.HomeHelper
import com.branoro.bugu.utils.LoginHelper
import com.branoro.bugu.utils.PushHelper
import com.branoro.bugu.utils.UpdateUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 首页
 */
class MainVM(application: Application) : BaseViewModel(application) {

    /**
     * Keeps initMainData from running again on later resumes of the same instance.
     */
    private var hasInitHome = false

    override fun onCreate() {
        super.onCreate()

        //默认开启wifi自动升级
        if (!SPUtils.contains(getApplication(), "wifiAutoUpdate")) {
            SPUtils.put(getApplication(), "wifiAutoUpdate", true)
        }

        //更新版本
        AppManager.currentActivity()?.let {
            UpdateUtils.checkVersion(it)
        }

        // Uses whatever uid LoginInfo holds at creation; onResume binds again after restoring a
        // login.
        PushHelper.pushBind(uid = LoginInfo.uid)

    }

    override fun onResume() {
        super.onResume()

        if (LoginInfo.isLogin()) {
            if (!hasInitHome) {
                initMainData()
            }
        } else if (!LoginInfo.isLogin()) {
            // With no current activity the result is null, which leads to the login route.
            val loginInfoResp = AppManager.currentActivity()?.let {
                LoginHelper.getLoginInfo(it)
            }
            if (loginInfoResp != null) {
                LoginInfo.copy(loginInfoResp)
                PushHelper.pushBind(uid = LoginInfo.uid)
                initMainData()
            } else {
                // CLEAR_TASK together with NEW_TASK clears the existing task, so the login page
                // becomes its only screen.
                ARouter.getInstance()
                        .build("/login/index")
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation()
            }
        }
    }

    private fun initMainData() {
        DeviceIconHelp.initIcons()
        getUserInfo()
        HomeHelper.getHomeList(this)
        // The flag is set once the requests are issued, not when they complete.
        hasInitHome = true
    }

    @SuppressLint("CheckResult")
    private fun getUserInfo() {
        val mReq = GetUserInfoReq()

        val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(mReq))
        // Token handling runs before exception conversion and the response-code check. Any
        // resulting error reaches LoginInvalidUtils with this ViewModel, and success replaces the
        // stored user info.
        RetrofitHelper.getAccountAPI().getUserInfo(body)
                .subscribeOn(Schedulers.io()) //请求在新的线程中执行
                .compose(TokenHelper.handleApiToken(this))  //处理接口返回时token失效的逻辑
                .compose(RxUtils.exceptionTransformer()) //网络错误的异常转换
                .map(ApiResponseFunc()) //处理返回的code, 例如不为0时是出现了错误, 要走onError
                .observeOn(AndroidSchedulers.mainThread())   //请求完成后在主线程更新UI
                .subscribe({ LoginInfo.setUserInfo(it) }, { LoginInvalidUtils.handleInvalid(it, this) })
    }
}
