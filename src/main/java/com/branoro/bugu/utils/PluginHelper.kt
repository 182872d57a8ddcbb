/*
 * Fetches a device's plugin update information, asks for storage permission, starts
 * PluginUpdateService to download, and checks a downloaded file against an MD5. The network call
 * runs on the io scheduler, and its result or error is handled on the main thread. Each step is a
 * separate entry point: checkUrlBeforeDownload's request, then checkPermission, then
 * downloadPlugin. verifyPluginFile compares a finished file with the expected digest.
 */
package com.branoro.bugu.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.app.AppCompatActivity
import com.google.gson.Gson
import com.branoro.appbase.http.auxiliary.RxUtils
import com.branoro.bugu.entity.common.DeviceInfo
import com.branoro.bugu.entity.req.PluginUpdateInfoReq
import com.branoro.bugu.entity.resp.ListResp
import com.branoro.bugu.entity.resp.PluginUpdateInfoResp
import com.branoro.bugu.http.auxiliary.ApiResponseFunc
import com.branoro.bugu.http.utils.RequestBodyUtil
import com.branoro.bugu.http.utils.RetrofitHelper
import com.branoro.bugu.http.utils.TokenHelper
import com.branoro.bugu.service.PluginUpdateService
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

/**
 * 插件下载: 先取设备插件的最新下载信息, 再申请存储权限, 然后交给 PluginUpdateService 下载
 */
object PluginHelper {

    /**
     * 下载前按设备重新获取插件更新信息(下载地址、MD5), 拿到后检查权限并下载
     */
    @SuppressLint("CheckResult")
    fun checkUrlBeforeDownload(activity: Activity, device: DeviceInfo) {
        // The device becomes one appliance entry, built from its type, model, model number and
        // appliance code.
        val appliance = PluginUpdateInfoReq.Appliance(
            appType = device.type,
            appModel = device.model,
            modelNumber = device.modelNumber,
            applianceCode = device.applianceCode
        )
        // The list is sent as a JSON string inside applianceList, so one device gives a
        // one-element array encoded as text.
        val req = PluginUpdateInfoReq(applianceList = Gson().toJson(listOf(appliance)))
        // ApiResponseFunc unwraps the response; if PluginUpdateInfoPredicate then drops it,
        // neither consumer runs. An error from any step goes to PluginUpdateErrorConsumer.
        RetrofitHelper.getPluginAPI().getPluginUpdateInfo(RequestBodyUtil.createBody(req))
            .subscribeOn(Schedulers.io())
            .compose(RxUtils.exceptionTransformer())
            .compose(TokenHelper.handleApiToken(null))
            .map(ApiResponseFunc<ListResp<PluginUpdateInfoResp>>())
            .filter(PluginUpdateInfoPredicate)
            .map(PluginUpdateInfoMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PluginUpdateInfoConsumer(device, activity), PluginUpdateErrorConsumer)
    }

    /**
     * 申请存储权限, 授予后下载插件
     */
    @SuppressLint("CheckResult")
    fun checkPermission(context: Context, pluginUpdateInfoResp: PluginUpdateInfoResp) {
        // context must be an AppCompatActivity; any other Context throws ClassCastException here.
        RxPermissions(context as AppCompatActivity)
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(PluginPermissionConsumer(context, pluginUpdateInfoResp))
    }

    fun downloadPlugin(context: Context, pluginUpdateInfoResp: PluginUpdateInfoResp) {
        val intent = Intent(context, PluginUpdateService::class.java)
        // The response travels to the service as an extra under this key.
        intent.putExtra("pluginUpdateInfoResp", pluginUpdateInfoResp)
        context.startService(intent)
    }

    /**
     * 文件的 MD5(十六进制)与 md5 相同(不分大小写)时为 true
     */
    fun verifyPluginFile(filePath: String, md5: String): Boolean {
        val digest = MessageDigest.getInstance("MD5")
        // use closes the stream even when a read throws; a missing file throws
        // FileNotFoundException instead of returning false.
        FileInputStream(File(filePath)).use { input ->
            val buffer = ByteArray(8192)
            // Reads 8192-byte blocks, so a 20000-byte file is digested as 8192, 8192 and 3616
            // bytes before read returns -1.
            var read = input.read(buffer)
            while (read != -1) {
                digest.update(buffer, 0, read)
                read = input.read(buffer)
            }
        }
        // Each of the 16 digest bytes becomes two lowercase hex digits (a byte of -1 gives "ff"),
        // 32 characters in all.
        val hex = digest.digest().joinToString("") { String.format("%02x", it) }
        // Ignoring case lets an uppercase expected MD5 match the lowercase hex.
        return hex.equals(md5, true)
    }
}
