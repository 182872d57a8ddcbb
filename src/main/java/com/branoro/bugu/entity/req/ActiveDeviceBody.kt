package com.branoro.bugu.entity.req

/**
 * Every field is nullable and defaults to null, so the body can be built empty and filled in step
 * by step before activation.
 */
data class ActiveDeviceBody(
    //手机用户id
    var uid: String? = null,
    //家庭组id
    var homegroupId: String? = null,
    //设备类型
    var applianceType: String? = null,
    //设备唯一id
    var sn: String? = null,
    //型号
    var modelNumber: String? = null,
    //蓝牙mac
    var btMac: String? = null,
    //云端产品编号
    var productCode: String? = null,
    //设备名称
    var applianceName: String? = null
)
