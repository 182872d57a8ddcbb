package com.branoro.bugu.entity.resp

/**
 * 某一来源(如 "IOT-SYS")的未读消息数
 */
data class MsgUnreadCountResp(
    val from: String,
    val unreadCount: Int
)
