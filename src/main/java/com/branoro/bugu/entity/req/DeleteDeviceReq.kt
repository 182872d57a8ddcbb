/*
 * Request payload that names one appliance by its applianceCode string.
 */
package com.branoro.bugu.entity.req

data class DeleteDeviceReq(
    val applianceCode: String
)
