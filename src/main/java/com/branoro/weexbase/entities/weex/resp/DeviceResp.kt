/*
 * Wraps one device Result; deviceName and the body fields can change after construction.
 */
package com.branoro.weexbase.entities.weex.resp

data class DeviceResp(
        val result: Result
) {

    data class Result(
            val deviceId: String,
            var deviceName: String,
            val deviceType: String,
            val deviceSubType: String,
            val deviceSn: String,
            val isOnline: Int){
        /**
         * These body properties start null and stay outside equals, hashCode, copy and toString.
         */
        var deviceSn8: String? = null
        var masterId: String? = null
        var roomId: String? = null
        var roomName: String? = null
    }

}
