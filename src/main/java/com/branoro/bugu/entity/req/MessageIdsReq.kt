/*
 * Request body carrying message ids as one nullable string, with a default appKey.
 */
package com.branoro.bugu.entity.req

data class MessageIdsReq(
    val messageIds: String?,
    val appKey: String = "YOUR_APP_KEY"
)
