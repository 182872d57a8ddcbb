/*
 * Applies a plugin update response to the matching device. Responses whose appliance code differs
 * are ignored. Otherwise the plugin info, name and imposed value are copied into deviceInfo before
 * PluginHelper.checkPermission runs.
 */
package com.branoro.bugu.utils

import android.content.Context
import com.branoro.bugu.entity.common.DeviceInfo
import com.branoro.bugu.entity.resp.PluginUpdateInfoResp
import io.reactivex.functions.Consumer

class PluginUpdateInfoConsumer(private val deviceInfo: DeviceInfo,private val context:Context) :
    Consumer<PluginUpdateInfoResp> {

    override fun accept(it: PluginUpdateInfoResp) {
        if (it.applianceCode == deviceInfo.applianceCode){
            deviceInfo.pluginUpdateInfo = it
            deviceInfo.pluginName = it.pluginName
            deviceInfo.imposed = it.imposed
            PluginHelper.checkPermission(context,it)
        }
    }
}
