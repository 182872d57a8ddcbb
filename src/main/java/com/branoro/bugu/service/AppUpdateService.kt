/*
 * Downloads an app update APK named in the start intent, shows its progress in an ongoing
 * notification, then opens the system package installer on the saved file. onStartCommand checks
 * isDownloading so only one download runs at a time. startDownload sets that flag and posts the
 * notification through startDownLoadForeground. It then registers a per-URL progress listener that
 * rewrites the shared notificationBuilder and runs the Rx download. Success and failure both clear
 * the flag and cancel notifications, and success hands the file to installApk.
 */
package com.branoro.bugu.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.support.v4.app.NotificationCompat
import android.support.v4.content.FileProvider
import com.branoro.appbase.http.DownloadManager
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.R
import com.branoro.bugu.entity.resp.AppVersionResp
import com.branoro.bugu.utils.Constants
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.progressmanager.ProgressListener
import me.jessyan.progressmanager.ProgressManager
import me.jessyan.progressmanager.body.ProgressInfo
import java.io.File

class AppUpdateService : Service() {
    /**
     * Every notify call pairs this id with the "AppUpdate" tag, so each post replaces the same
     * notification.
     */
    private val NOTIFICATION_ID = 900
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var notificationManager: NotificationManager? = null

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Set in startDownload and cleared on download success, on failure, or when no usable URL is
     * found.
     */
    private var isDownloading = false

    private fun startDownLoadForeground() {
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationBuilder = NotificationCompat.Builder(this)
        notificationBuilder?.run {
            setSmallIcon(R.mipmap.bugu_logo)
                .setTicker("正在更新...")
                .setWhen(System.currentTimeMillis())
                .setContentTitle("正在更新...")
                .setContentText("正在下载更新：0%")
                .setProgress(100, 0, false)
                .setOngoing(true)
                .setAutoCancel(false)
            // The channel id is the package name, matching setChannelId below; low importance and
            // a null sound keep the frequent progress re-posts silent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel =
                    NotificationChannel(packageName, "AppUpdate", NotificationManager.IMPORTANCE_LOW)
                notificationChannel.setSound(null, null)
                notificationManager?.createNotificationChannel(notificationChannel)
            }
            setChannelId(packageName)
            notificationManager?.notify("AppUpdate", NOTIFICATION_ID, build())
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A repeat start during a download only shows a toast and leaves the running download
        // untouched.
        if (isDownloading) {
            ToastUtils.showShort("正在下载中...")
            return super.onStartCommand(intent, flags, startId)
        }
        startDownload(intent)
        return super.onStartCommand(intent, flags, startId)
    }

    private fun startDownload(intent: Intent?) {
        isDownloading = true
        startDownLoadForeground()
        // A missing extra, or one of another type, yields null, which leads to the cleanup at the
        // end of this method.
        val newVersion = intent?.getSerializableExtra("newVersion") as? AppVersionResp
        newVersion?.url?.let { url ->
            if (url.isNotBlank()) {
                // The listener is keyed by this URL, so only this response's progress reaches it;
                // each report rewrites the bar and text on the shared builder and re-posts under
                // the same tag and id.
                ProgressManager.getInstance().addResponseListener(url, object : ProgressListener {
                    override fun onProgress(progressInfo: ProgressInfo?) {
                        progressInfo?.run {
                            notificationBuilder?.run {
                                setProgress(100, percent, false)
                                setContentText("正在下载更新：${percent}%")
                                notificationManager?.notify("AppUpdate", NOTIFICATION_ID, build())
                            }
                        }
                    }

                    override fun onError(id: Long, e: Exception?) {

                    }
                })
                // For example, versionName "1.2.0" gives "Bugu_1.2.0.apk", and a null or empty
                // versionName gives "Bugu.apk".
                val fileName =
                    "Bugu${if (!newVersion.versionName.isNullOrEmpty()) "_" + newVersion.versionName else ""}.apk"
                DownloadManager.download(url, Constants.DOWNLOAD, fileName)
                    .compose(RxUtils.exceptionTransformerBody())
                    .observeOn(Schedulers.io())
                    .map {
                        // The emitted value is ignored; the File is rebuilt from the same
                        // directory and name passed to download.
                        File(Constants.DOWNLOAD, fileName)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        isDownloading = false
                        notificationManager?.cancelAll()
                        installApk(this, it)
                    }, {
                        isDownloading = false
                        notificationManager?.cancelAll()
                        ToastUtils.showShort(it.message)
                    })
            }
        }
        // This covers a null version, a null URL and a blank URL, where no download started, so
        // the earlier notification is removed and the flag reset.
        if (newVersion?.url.isNullOrBlank()) {
            isDownloading = false
            notificationManager?.cancelAll()
        }

    }

    private fun installApk(context: Context, file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        // Needed because the activity is started from a Service context rather than an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val uri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.branoro.bugu.fileprovider", file)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            uri = Uri.fromFile(file)
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        context.startActivity(intent)
    }
}
