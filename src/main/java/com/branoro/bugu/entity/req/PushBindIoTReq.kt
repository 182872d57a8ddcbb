/*
 * Request body binding a push token, with clientType defaulting to "1".
 */
package com.branoro.bugu.entity.req

data class PushBindIoTReq(
    val clientType: String = "1",
    val pushToken: String
)
