/*
 * Request body naming one message by id, with a default appKey.
 */
package com.branoro.bugu.entity.req

data class MessageIdReq(
    val messageId: String?,
    val appKey: String = "YOUR_APP_KEY"
)
