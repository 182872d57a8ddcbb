/*
 * Request body naming a home group and a user to remove; either may be null.
 */
package com.branoro.bugu.entity.req

data class DeleteMemberReq(
    val homegroupId: String?,
    val removeUid: String?
)
