/*
 * Request payload that wraps a mutable list of appliance codes in one object.
 */
package com.branoro.bugu.entity.req

data class BatchStatusReq(
    val applianceCodes: MutableList<String>
)
