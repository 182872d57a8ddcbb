/*
 * Room modification request; all four fields are nullable, with no defaults.
 */
package com.branoro.bugu.entity.req

data class ModifyRoomReq(
    val roomId: String?,
    val homegroupId: String?,
    val name: String?,
    val icon: String?
)
