/*
 * Request body answering a home-group invite by id, with acceptance sent as text.
 */
package com.branoro.bugu.entity.req

data class ResponseInviteReq(
    val homegroupId: String?,
    val accept: String//"true"/"false"
)
