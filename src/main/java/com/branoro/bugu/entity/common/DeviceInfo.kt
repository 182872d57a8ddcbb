/*
 * Holds one device's server record plus client-side room, home, plugin and download state, and is
 * serializable and observable by data binding. Underscore-prefixed properties wrap plain
 * properties so that writes through them notify bound views. The model and statusStr getters
 * recompute their text from current fields on every read.
 */
package com.branoro.bugu.entity.common

import android.databinding.BaseObservable
import android.databinding.Bindable
import android.text.TextUtils

import com.alibaba.fastjson.JSONObject
import com.branoro.bugu.common.enumType.PluginStatus
import com.branoro.bugu.entity.resp.PluginUpdateInfoResp
import com.branoro.bugu.utils.DeviceStatus.DeviceStatusUtils

import java.io.Serializable

data class DeviceInfo(
        val applianceCode: String,//	设备唯一标识
        var sn: String,
        val sn8: String,//	sn8码
        val onlineStatus: Int,//	设备在线状态
        val type: String,//	设备类型
        val subType: String?,
        val modelNumber: String,
        var name: String,
        val des: String,
        val activeStatus: Int,//	绑定状态
        val activeTime: String,
        val masterId: String,
        val btMac: String,//	蓝牙Mac
        val btToken: String,
        var status: JSONObject,
        val isSupportFetchStatus: Int
) : BaseObservable(), Serializable {
    var roomName: String = ""
    var homeName: String = ""
    var homegroupId: String = ""
    var roomId: String = ""
    var roleId: Int = -1
    /**
     * Writing through _name updates name and notifies observers, while assigning name directly
     * notifies nothing; _roomId, _roomName and _status follow the same pattern.
     */
    var _name: String @Bindable get() = name
        set(value) {
            name = value
            notifyPropertyChanged(4)
        }
    var _roomId: String @Bindable get() = roomId
        set(value) {
            roomId = value
            notifyPropertyChanged(20)
        }
    var _roomName: String @Bindable get() = roomName
        set(value) {
            roomName = value
            notifyPropertyChanged(6)
        }
    /**
     * The getter ignores the stored value: an sn of at least 17 characters yields the 8 characters
     * at indices 9–16, and a shorter sn yields "0".
     */
    var model: String = "0"
        get() = if (sn.length >= 17) sn.substring(9, 17) else "0"
    var pluginUpdateInfo: PluginUpdateInfoResp? = null
    var pluginName: String = ""
    var imposed: Int = 0
        @Bindable get() = field
        set(value) {
            field = value
            notifyPropertyChanged(2)
        }
    var pluginStatus: PluginStatus = PluginStatus.NORMAL
    @Bindable get() = field
    set(value) {
        field = value
        notifyPropertyChanged(14)
    }
    var downloadProgress: Int = 0
    @Bindable get() = field
    set(value) {
        field = value
        notifyPropertyChanged(10)
    }
    var _status: JSONObject @Bindable get() = status
        set(value) {
            status = value
            notifyPropertyChanged(12)
        }
    var statusStr: String = ""
        get() = if (onlineStatus == 0) "设备离线" else run {
            var status = ""
            if (isSupportFetchStatus == 1) {
                // The explicit this is needed because the local var status shadows the JSONObject
                // property.
                status = DeviceStatusUtils.getStatus(type, sn8, this.status) ?: ""
            }
            if (TextUtils.isEmpty(status)) "设备在线" else status
        }
}
