/*
 * Receives a permission-request result: on grant it starts the APK download for the given version,
 * and on denial it shows a short toast.
 */
package com.branoro.bugu.utils

import android.content.Context
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.entity.resp.AppVersionResp
import io.reactivex.functions.Consumer

class AppUpdatePermissionConsumer(private val context: Context, private val version: AppVersionResp): Consumer<Boolean>{
    override fun accept(it: Boolean) {
        if (it){
            UpdateUtils.downloadApk(context,version)
        } else{
            ToastUtils.showShort("不授予权限将无法进行插件下载")
        }
    }
}
