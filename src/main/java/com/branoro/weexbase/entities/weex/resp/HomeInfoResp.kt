/*
 * Describes one home as an immutable value: id, name, an owner flag, and lists of nested Device
 * and Room records.
 */
package com.branoro.weexbase.entities.weex.resp

data class HomeInfoResp(
        val homeId: String,
        val homeName: String,
        val isOwner: Int,
        val deviceList: List<Device>,
        val roomList: List<Room>
) {

    /**
     * Room may omit des, icon and isDefault; only des also accepts null.
     */
    data class Room(
            val roomId: String,
            val name: String,
            val des: String? = "",
            val icon: String = "",
            val isDefault: Int = 0
    )

    /**
     * Device links to a room by roomId; isLocal defaults to 1 and attrs to empty.
     */
    data class Device(
            val masterId:String,
            val roomId: String,
            val roomName: String,
            val deviceId: String,
            val deviceName: String,
            val deviceType: String,
            val deviceSubType: String?,
            val deviceSn: String,
            val deviceSn8: String,
            val isOnline: Int,
            val isLocal: Int = 1,
            val attrs: String = ""
    )
}
