package com.branoro.bugu.entity.req

import com.branoro.bugu.entity.common.LoginInfo

/**
 * 联系地址提交
 */
data class UpdateServiceAddrReq(

    //来源系统
    val sourceSys: String = "APP",
    val brand: String="",

    /*
    msisdn
     */
    val mobile: String = "",
    val uid: String? = LoginInfo.uid,
    val userAddrId: Long?=null,
    val userId:Long?=null,

    val receiverName: String,
    val receiverMobile: String,

    val defaultAddr: Boolean,

    val province: Long,  //省  省 传value
    val provinceName: String,

    val city: Long,  //市
    val cityName: String,

    val county: Long,  //县
    val countyName: String,

    val street: Long,  //街道
    val streetName: String,

    val addr: String, //详细地址
    val zipCode: String = ""
)
