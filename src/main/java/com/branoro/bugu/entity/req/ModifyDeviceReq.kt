/*
 * Holds device id, name, home id and optional room id, all nullable.
 */
package com.branoro.bugu.entity.req

data class ModifyDeviceReq(

    //设备id
    val applianceCode: String?,
    //设备名称
    val applianceName : String?,
    //家庭id
    val homegroupId: String?,
    //房间id
    val roomId: String?=null

)
