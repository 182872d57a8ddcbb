/*
 * Decides where the app goes after the launch screen. In its onCreate it requests storage and
 * phone-state permissions through the current top activity. If all are granted, it prepares the
 * plugin directory and picks a route from stored login data; if any is refused, it shows a toast
 * and finishes the activity two seconds later. Each outcome writes path before setting isReady to
 * true, so WelcomeActivity reads the final route. path starts as the login route and becomes the
 * home route only after a successful automatic login.
 */
package com.branoro.bugu.ui.welcome

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AppCompatActivity

import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.utils.Constants
import com.branoro.bugu.utils.LoginHelper
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File
import java.util.concurrent.TimeUnit

class WelcomeVM(application: Application) : BaseViewModel(application) {
    /**
     * Starts false so an early observer does not navigate; each login outcome later sets it to
     * true.
     */
    private val isReady = MutableLiveData<Boolean>().apply {
        value = false
    }
    var path = "/login/index"

    fun isReady(): MutableLiveData<Boolean> {
        return isReady
    }

    override fun onCreate() {
        super.onCreate()
        checkPermission()
    }

    @SuppressLint("CheckResult")
    private fun checkPermission() {
        // When onCreate runs, the top activity must be a non-null AppCompatActivity for this cast
        // to succeed.
        val topActivity = AppManager.currentActivity() as AppCompatActivity
        RxPermissions(topActivity as FragmentActivity)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE)
                .subscribe({ granted ->
                    if (granted) {
                        initPlugFile()
                        autoLogin()
                    } else {
                        ToastUtils.showShort("没有权限将无法使用布谷")
                        // The timer delays the close by two seconds, and observeOn moves
                        // activityFinish onto the main thread.
                        Observable.timer(2, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    activityFinish()
                                }

                    }
                }, {})
    }

    @SuppressLint("CheckResult")
    fun initPlugFile() {
        // mkdirs runs only when the directory is missing, and an existing directory counts as
        // success. If creation fails, no .nomedia file is made and no error is reported, but
        // autoLogin still runs afterwards.
        val parentFile = File(Constants.BUGU_PLUGIN_FILE)
        val parentSuccess = if (!parentFile.exists()) {
            parentFile.mkdirs()//创建插件目录
        } else
            true
        if (parentSuccess) {//创建nomedia文件
            // An empty .nomedia file keeps Android's media scanner from indexing files in the
            // plugin directory.
            val noMediaFile = File(Constants.BUGU_PLUGIN_FILE, ".nomedia")
            if (!noMediaFile.exists()) {
                noMediaFile.createNewFile()
            }
        }

    }

    @SuppressLint("CheckResult")
    fun autoLogin() {
        // Login info is read only when a top activity exists; with none, this is treated as no
        // stored login and the login route is used.
        val loginInfo = if (AppManager.currentActivity() != null)
            LoginHelper.getLoginInfo(AppManager.currentActivity()!!)
        else
            null
        if (loginInfo == null) {
            path = "/login/index"
            isReady.value = true
        } else {
            // Both callbacks assign path before setting the flag, so the observer never sees a
            // stale route; a failed automatic login falls back to the login page.
            LoginHelper.autoLogin(loginInfo, object : LoginHelper.AutoLoginCallback {
                override fun onSuccess() {
                    path = "/main/home"
                    isReady().value = true
                }

                override fun onFailed() {
                    path = "/login/index"
                    isReady().value = true
                }
            })
        }
    }


}
