/*
 * Request with a single flag; status is true when it is omitted.
 */
package com.branoro.bugu.entity.req

data class HomeListReq(
    val status: Boolean = true
)
