/*
 * Receives a permission-request result for a plugin. On grant it downloads the plugin described by
 * the stored response through PluginHelper, and on denial it shows a short toast.
 */
package com.branoro.bugu.utils

import android.content.Context
import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.entity.resp.PluginUpdateInfoResp
import io.reactivex.functions.Consumer

class PluginPermissionConsumer(private val context: Context, private val pluginUpdateInfoResp: PluginUpdateInfoResp): Consumer<Boolean>{
    override fun accept(it: Boolean) {
        if (it){
            PluginHelper.downloadPlugin(context,pluginUpdateInfoResp)
        } else{
            ToastUtils.showShort("不授予权限将无法进行插件下载")
        }
    }
}
