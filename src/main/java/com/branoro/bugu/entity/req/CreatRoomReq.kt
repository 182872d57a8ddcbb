/*
 * Request payload with name, homegroupId and icon strings, all of them required.
 */
package com.branoro.bugu.entity.req

data class CreatRoomReq(
    val name: String,
    val homegroupId: String,
    val icon: String
)
