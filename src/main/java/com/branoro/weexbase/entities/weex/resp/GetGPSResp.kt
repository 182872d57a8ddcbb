/*
 * Carries a location result: region names, a numeric cityCode, and coordinates kept as strings.
 */
package com.branoro.weexbase.entities.weex.resp

data class GetGPSResp(
        val status: Int,
        val province: String,
        val city: String,
        val cityCode: Long,
        val district: String,
        val latitude: String,
        val longitude: String
)
