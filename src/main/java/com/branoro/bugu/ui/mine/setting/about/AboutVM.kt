/*
 * Holds the About screen's state and the tap commands bound through data binding: a fixed version
 * label, two pages opened through a shared HTML route, an update check and a hidden logo gesture.
 * Five logo taps request camera permission and open the QR scanner with request code 302, whose
 * result AboutFragment reads. Commands that need an activity use AppManager's current activity and
 * skip their work when there is none.
 */
package com.branoro.bugu.ui.mine.setting.about

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.support.v7.app.AppCompatActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.appbase.databingBase.BaseViewModel
import com.branoro.baselib.binding.command.BindingAction
import com.branoro.baselib.binding.command.BindingCommand
import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.utils.UpdateUtils
import com.tbruyelle.rxpermissions2.RxPermissions

class AboutVM(application: Application) : BaseViewModel(application) {
    /**
     * Counts down the remaining logo taps from 5 and is restored to 5 on reaching 0. Taps one to
     * four leave 4, 3, 2, 1, and the fifth tap hits 0 and triggers the scan.
     */
    var clickCnt: Int = 5
    /**
     * The version text is a literal, not read from the package, so it changes only when this
     * string is edited.
     */
    val currentVersion = MutableLiveData<String>().apply {
        value = "当前版本1.4.1_295"
    }

    /**
     * The service and privacy commands share the /common/html route and differ only in the URL and
     * title extras; the privacy page loads from the app's assets.
     */
    val serviceClick = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            ARouter.getInstance().build("/common/html")
                    .withString("htmlUrl", "http://files.example/app/userAgreement.html")
                    .withString("htmlTitle", "服务协议")
                    .navigation()
        }
    })

    val privacyClick = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            ARouter.getInstance().build("/common/html")
                    .withString("htmlUrl", "file:///android_asset/web/lawPolicy.html")
                    .withString("htmlTitle", "隐私条款")
                    .navigation()
        }
    })

    val checkUpdateClick = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            // The update check runs against whichever activity is on top at tap time.
            val topActivity = AppManager.currentActivity()
            if (topActivity != null) {
                UpdateUtils.checkVersion(topActivity, true)
            }

        }
    })

    val logoClick = BindingCommand<Any>(object : BindingAction {
        @SuppressLint("CheckResult")
        override fun call() {
            clickCnt--
            if (clickCnt == 0) {
                clickCnt = 5
                val topActivity = AppManager.currentActivity()
                if (topActivity != null) {
                    // The top activity must be an AppCompatActivity for this cast to succeed.
                    RxPermissions(topActivity as AppCompatActivity)
                            .request(Manifest.permission.CAMERA)
                            .subscribe { granted ->
                                if (granted) {
                                    // Starts the scanner for a result from the top activity with
                                    // code 302. On denial the counter has already been reset, so
                                    // five more taps are needed to retry.
                                    ARouter.getInstance().build("/common/scanQr").navigation(topActivity, 302)

                                } else {
                                    ToastUtils.showShort("拒绝授予摄像头权限将无法进行二维码扫描")
                                }
                            }
                }
            }
        }
    })

}
