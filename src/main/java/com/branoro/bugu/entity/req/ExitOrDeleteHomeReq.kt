/*
 * Request body carrying only the home group id, which is a required non-null string.
 */
package com.branoro.bugu.entity.req

data class ExitOrDeleteHomeReq(
    val homegroupId: String
)
