/*
 * Request payload carrying only a required name string, with no default.
 */
package com.branoro.bugu.entity.req

data class CreatHomeReq(
    val name: String
)
