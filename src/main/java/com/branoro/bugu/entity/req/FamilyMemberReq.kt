/*
 * Request body wrapping one required home group id.
 */
package com.branoro.bugu.entity.req

data class FamilyMemberReq(
    val homegroupId: String
)
