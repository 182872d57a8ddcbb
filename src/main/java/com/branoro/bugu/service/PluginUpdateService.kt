/*
 * Downloads, verifies, unpacks and registers a plugin package in the background when the service
 * is started with a PluginUpdateInfoResp extra. onStartCommand rejects URLs already in flight and
 * passes new requests to startNewDownload. That method registers a progress listener for the URL,
 * then runs an Rx chain that downloads the zip, checks that it exists and matches the given MD5,
 * unzips it into the plugin directory and inserts a PluginInfo row. Every device tied to that
 * plugin name has its pluginStatus moved through DOWNLOADING and UNZIPPING to NORMAL, or to
 * UNINSTALL on failure.
 */
package com.branoro.bugu.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import com.branoro.appbase.http.DownloadManager
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.appbase.utils.ZipUtils
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.common.enumType.PluginStatus
import com.branoro.bugu.entity.db.PluginInfo
import com.branoro.bugu.entity.resp.PluginUpdateInfoResp
import com.branoro.bugu.utils.Constants
import com.branoro.bugu.utils.HomeHelper
import com.branoro.bugu.utils.PluginHelper
import com.branoro.bugu.utils.db.AppDatabaseHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.progressmanager.ProgressListener
import me.jessyan.progressmanager.ProgressManager
import me.jessyan.progressmanager.body.ProgressInfo
import java.io.File

class PluginUpdateService : Service() {

    /**
     * Holds the URLs of running downloads; a URL is added before its chain starts and removed in
     * either subscribe callback, so a second start for the same URL is refused until the first one
     * ends.
     */
    private val downloadingSet = mutableSetOf<String>()  //去重

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or a missing extra yields null, and then no download starts.
        val pluginUpdateInfoResp = intent?.getSerializableExtra("pluginUpdateInfoResp") as PluginUpdateInfoResp?
        pluginUpdateInfoResp?.let {
            if (downloadingSet.contains(it.url)) {
                ToastUtils.showShort("该插件正在下载中，请稍后")
            } else {
                startNewDownload(it)
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    @SuppressLint("CheckResult")
    private fun startNewDownload(pluginUpdateInfoResp: PluginUpdateInfoResp) {
        downloadingSet.add(pluginUpdateInfoResp.url)
        // The zip is named after the plugin, so plugin "abc" gives abc.zip under BUGU_PLUGIN_FILE;
        // any leftover copy is deleted so the download writes a fresh file.
        val fileName = "${pluginUpdateInfoResp.pluginName}.zip"
        val pluginFile = File("${Constants.BUGU_PLUGIN_FILE}$fileName")
        if (pluginFile.exists()) {
            pluginFile.delete()
        }
        // One download serves every device that uses this plugin, so this list is captured once
        // and updated by each later step.
        val myDeviceList = HomeHelper.getDeviceByPlugin(pluginUpdateInfoResp.pluginName) //设备列表放置、同一类型插件只下载一份
        // Progress is keyed by URL, so this listener receives only this download's progress and
        // copies its percent into each device's downloadProgress.
        ProgressManager.getInstance().addResponseListener(pluginUpdateInfoResp.url, object : ProgressListener {
            override fun onProgress(progressInfo: ProgressInfo?) {
                progressInfo?.let {
                    for (item in myDeviceList) {
                        item.pluginStatus = PluginStatus.DOWNLOADING
                        item.downloadProgress = it.percent
                    }
                }
            }

            override fun onError(id: Long, e: Exception?) {
                // Posted to the main thread; the chain's own error callback also sets UNINSTALL.
                Handler(Looper.getMainLooper()).post {
                    for (item in myDeviceList) {
                        item.pluginStatus = PluginStatus.UNINSTALL
                    }
                }
            }
        })
        DownloadManager.download(pluginUpdateInfoResp.url, Constants.BUGU_PLUGIN_FILE, fileName)
            .compose(RxUtils.exceptionTransformerBody())
            .map {
                for(item in myDeviceList){
                    item.pluginStatus = PluginStatus.UNZIPPING
                }
            }
            .observeOn(Schedulers.computation())
            .map {
                val filePath = "${Constants.BUGU_PLUGIN_FILE}${fileName}"
                val file = File(filePath)
                if (!file.exists()) {
                    throw Exception("文件不存在")
                }
                // The MD5 check is skipped when the response carries no hash; otherwise a mismatch
                // aborts the chain before unzipping.
                if (!TextUtils.isEmpty(pluginUpdateInfoResp.fileMD5) &&
                    !PluginHelper.verifyPluginFile(filePath, pluginUpdateInfoResp.fileMD5)
                ) {
                    throw Exception("文件校验失败")
                }
                filePath
            }
            .observeOn(Schedulers.computation())
            .map {
                // Drops the four-character ".zip" suffix, so "abc.zip" (7 chars) becomes "abc",
                // the same path that PluginInfo later records for the plugin.
                val filenameWithoutSuffix = fileName.subSequence(0, fileName.length - 4)
                val fileOriginalPath = File(Constants.BUGU_PLUGIN_FILE + filenameWithoutSuffix)
                if (fileOriginalPath.exists()) {
                    fileOriginalPath.delete()
                }
                ZipUtils.unZipFile("${Constants.BUGU_PLUGIN_FILE}${fileName}", Constants.BUGU_PLUGIN_FILE)
                true
            }
            .observeOn(Schedulers.computation())
            .flatMap {
                // Builds the database record for the unpacked plugin, with its path set to the
                // directory named after the plugin.
                return@flatMap Observable.just(
                    PluginInfo(
                        pluginUpdateInfoResp.pluginName,
                        "${Constants.BUGU_PLUGIN_FILE}${pluginUpdateInfoResp.pluginName}",
                        pluginUpdateInfoResp.versionCode,
                        pluginUpdateInfoResp.appType,
                        pluginUpdateInfoResp.appModel,
                        accessWhenOffline = pluginUpdateInfoResp.accessWhenOffline
                    )
                )
            }
            .observeOn(Schedulers.computation())
            .map { plugin ->
                AppDatabaseHelper.getInstance(this@PluginUpdateService).appDataBase.pluginInfoDao().insertSingle(plugin)
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                for (item in myDeviceList) {
                    item.pluginStatus = PluginStatus.NORMAL
                }
                // Removing the URL in both callbacks lets the plugin be downloaded again; without
                // it, that URL would keep getting the "downloading" toast while the service lives.
                downloadingSet.remove(pluginUpdateInfoResp.url)
            }, {
                for (item in myDeviceList) {
                    item.pluginStatus = PluginStatus.UNINSTALL
                }
                // Shows the thrown message, such as the missing-file or failed-verification text
                // from the checks above.
                ToastUtils.showShort(it.message)
                downloadingSet.remove(pluginUpdateInfoResp.url)
            })
    }
}
