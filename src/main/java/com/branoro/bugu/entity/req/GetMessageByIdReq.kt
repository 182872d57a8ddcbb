/*
 * Message lookup request; messageId may be null, and appKey falls back to its default.
 */
package com.branoro.bugu.entity.req

data class GetMessageByIdReq(
    val messageId: String?,
    val appKey: String = "YOUR_APP_KEY"

)
