/*
 * Request body binding a push alias to Android device token details.
 */
package com.branoro.bugu.entity.req

data class PushBindReq(
    val alias: String?,
    val android: AndroidBean
) {
    class AndroidBean(
        var token: String?,
        var model: String,
        var cur_token:String,//设备唯一id
    )
}
