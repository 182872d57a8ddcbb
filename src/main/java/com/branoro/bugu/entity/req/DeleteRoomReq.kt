/*
 * Request body naming a room and its home group; both are required non-null strings.
 */
package com.branoro.bugu.entity.req

data class DeleteRoomReq(
    val roomId: String,
    val homegroupId:String
)
