/*
 * Checks the server for a newer app version, shows the update dialog, asks for storage permission
 * and starts AppUpdateService to download the package. checkVersion posts an AppUpdateReq on the
 * io scheduler and passes the unwrapped AppVersionResp, or any error, to consumers on the main
 * thread, giving appreciable to both. hasUpdate is a shared holder other screens can observe;
 * nothing in this object sets it.
 */
package com.branoro.bugu.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.bugu.entity.req.AppUpdateReq
import com.branoro.bugu.entity.resp.AppVersionResp
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.http.utils.RequestBodyUtil
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.bugu.service.AppUpdateService
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * App 版本检查与更新
 */
object UpdateUtils {

    /**
     * 线上有新版本时为 true
     */
    val hasUpdate = MutableLiveData<Boolean>()

    /**
     * 检查版本; appreciable 为 true 时, 没有新版本或出错也提示用户
     */
    @SuppressLint("CheckResult")
    fun checkVersion(activity: Activity, appreciable: Boolean = false) {
        // Unlike the plugin request, this chain has no token-handling step.
        RetrofitHelper.getAppAPI().checkVersion(RequestBodyUtil.createBody(AppUpdateReq()))
            .subscribeOn(Schedulers.io())
            .compose(RxUtils.exceptionTransformer())
            .map(ApiResponseFunc<AppVersionResp>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AppVersionConsumer(activity, appreciable), AppVersionErrorConsumer(appreciable))
    }

    /**
     * 更新提示框; 强制更新时不能取消, 按钮的处理交给 listener(点击更新时框不自动关闭)
     */
    fun showUpdateDialog(activity: Activity, desc: String, force: Boolean, listener: UpdateDialogListener) {
        // Both buttons start with null listeners because the real handlers are attached after
        // show.
        val dialog = AlertDialog.Builder(activity)
            .setTitle("发现新版本")
            .setMessage(desc)
            .setCancelable(!force)
            .setPositiveButton("立即更新", null)
            .setNegativeButton(if (force) "退出" else "以后再说", null)
            .create()
        // getButton returns null before show, so the listeners below can only be attached after
        // this call.
        dialog.show()
        // Replacing the button's own click listener skips the dialog's automatic dismiss, so the
        // dialog stays open until the listener closes it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(UpdateClickListener(listener, dialog))
        // The negative button stays open too; cancelClick decides whether to dismiss or, when
        // forced, to leave the app.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(UpdateCancelClickListener(dialog, listener))
    }

    /**
     * 申请存储权限, 授予后下载安装包
     */
    @SuppressLint("CheckResult")
    fun startDownload(context: Context, version: AppVersionResp) {
        // context must be an AppCompatActivity; any other Context throws ClassCastException here.
        RxPermissions(context as AppCompatActivity)
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(AppUpdatePermissionConsumer(context, version))
    }

    fun downloadApk(context: Context, version: AppVersionResp) {
        val intent = Intent(context, AppUpdateService::class.java)
        // The version travels to the service as an extra under "newVersion".
        intent.putExtra("newVersion", version)
        context.startService(intent)
    }

    /**
     * Both callbacks receive the dialog, since neither button closes it.
     */
    interface UpdateDialogListener {
        fun updateClick(dialog: AlertDialog)
        fun cancelClick(dialog: AlertDialog)
    }
}
