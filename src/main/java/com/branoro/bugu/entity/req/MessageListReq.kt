/*
 * Paged message-list request where callers supply only pageNum and pageSize, since the other
 * fields have defaults.
 */
package com.branoro.bugu.entity.req

data class MessageListReq(
    val pageNum: Int,
    val pageSize: Int,
    val from: String = "IOT-EQU",
    val appKey: String = "YOUR_APP_KEY"
)
