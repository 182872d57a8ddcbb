/*
 * Compares a fetched version response with the installed app. When the online version is newer, it
 * sets UpdateUtils.hasUpdate and shows an update dialog on the current activity. Otherwise it can
 * toast that the app is current.
 */
package com.branoro.bugu.utils

import android.content.Context
import android.support.v7.app.AlertDialog
import com.branoro.baselib.utils.AppManager
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.entity.resp.AppVersionResp
import io.reactivex.functions.Consumer

/**
 * 获取APP版本信息消息处理
 */
class AppVersionConsumer(private val context: Context, private val appreciable: Boolean) :
    Consumer<AppVersionResp> {
    /**
     * If AppManager has no current activity, hasUpdate is still set to true but no dialog appears.
     * Example: installed 5 and online 5 means no update, and the toast shows only when appreciable
     * is true.
     */
    override fun accept(it: AppVersionResp) {
        // An online version code above the installed one (read from the package) counts as an update.
        @Suppress("DEPRECATION")
        if (context.packageManager.getPackageInfo(context.packageName, 0).versionCode < it.versionCode) {
            //当前版本号小于线上版本号 有新版本
            UpdateUtils.hasUpdate.value = true
            //是否强制更新
            val forceUpdate = (it.imposed == 2)
            //当前的Activity,使用底层显示Dialog
            AppManager.currentActivity()?.let { activity ->
                //回调处理，直接使用context进行下载
                UpdateUtils.showUpdateDialog(activity, it.desc, forceUpdate, object : UpdateUtils.UpdateDialogListener {
                    override fun updateClick(dialog: AlertDialog) {
                        UpdateUtils.startDownload(context, it)
                        ToastUtils.showShort("正在下载更新...")
                        // For a forced update the dialog is left open after the download starts.
                        if (!forceUpdate) {
                            dialog.dismiss()
                        }
                    }

                    override fun cancelClick(dialog: AlertDialog) {
                        if (forceUpdate) {
                            // Declining a forced update exits the app, and
                            // UpdateCancelClickListener has already dismissed the dialog before
                            // this runs.
                            AppManager.appExit(context)
                        }
                    }
                })
            }
        } else {
            if (appreciable) {
                ToastUtils.showShort("已经是最新版本啦")
            }
        }
    }
}
