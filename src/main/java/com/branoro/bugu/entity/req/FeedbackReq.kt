/*
 * Feedback payload where only type and desc must be supplied; every other field has a default.
 */
package com.branoro.bugu.entity.req

data class FeedbackReq(
    val sourceSys: String = "BGAPP",
    val type: Int,
    val desc: String,
    var pic: String? = null,
    val contactPhone: String? = null,
    val brand: Int = 4
)
