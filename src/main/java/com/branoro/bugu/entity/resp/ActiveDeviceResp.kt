/*
 * Mutable holder for the device-activation reply, with each field preset to an empty or zero
 * value.
 */
package com.branoro.bugu.entity.resp

/**
 * 激活设备返回数据
 */
class ActiveDeviceResp {
    var activeStatus: Int = 0
    var onlineStatus: Int = 0
    var applianceCode: String = ""
    var sn: String = ""
    var type: String = ""
    /**
     * Defaults to -1 instead of 0, so an unset value differs from a model number of 0.
     */
    var modelNumber: Int = -1
    var name: String = ""
    var des: String = ""
    var btMac: String = ""
    var btToken: String = ""

    var homegroupId: String = ""
    var roomId: String = ""


}
