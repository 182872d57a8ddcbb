/*
 * Message-type list request for a nullable homegroupId, with a default appKey.
 */
package com.branoro.bugu.entity.req

data class MessageTypeListReq(
    val homegroupId: String?,
    val appKey: String = "YOUR_APP_KEY"
)
