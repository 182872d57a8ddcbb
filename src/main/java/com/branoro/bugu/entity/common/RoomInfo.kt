/*
 * Holds a room's data and device list; the bindable _name property wraps name so data-binding
 * observers hear about renames.
 */
package com.branoro.bugu.entity.common

import android.databinding.BaseObservable
import android.databinding.Bindable

import java.io.Serializable

data class RoomInfo(
        var homegroupId: String,
        val roomId: String,
        var name: String,
        val desc: String?,
        val isDefault: Int,
        var icon: String,
        var applianceList:MutableList<DeviceInfo>): BaseObservable(), Serializable{

    @get:Bindable
    var _name: String
    get() = name
    set(value) {
        // Store the value first so observers notified next read the new name through the getter;
        // assigning name directly sends no notification.
        this.name = value
        // generated binding id of the bindable _name property
        notifyPropertyChanged(4)
    }
}
