/*
 * Kotlin data class pairing a message id with an optional status. Its equals, hashCode and copy
 * cover both fields.
 */
package com.branoro.bugu.entity.resp

/**
 * 通知消息状态(查询结果, 也用作设置状态的请求体)
 */
data class MsgStatusResp(
    val messageid: String,
    val status: Status?
) {
    data class Status(
        val reject_reason: String,
        val action: String,
        val accept_member_name: String,
        val types: String? = null
    )
}
