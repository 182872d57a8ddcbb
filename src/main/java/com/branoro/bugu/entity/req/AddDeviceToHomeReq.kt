/*
 * Mutable request body whose four nullable string fields all default to null, so any may stay
 * unset.
 */
package com.branoro.bugu.entity.req

data class AddDeviceToHomeReq(
    //设备id
    var applianceCode: String? = null,
    //家庭组id
    var homegroupId: String? = null,
    //房间id
    var roomId: String? = null,
    //设备名称
    var applianceName: String? = null
)
