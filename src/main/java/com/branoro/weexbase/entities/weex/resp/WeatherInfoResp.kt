/*
 * Holds a non-null integer status plus seven nullable weather strings, any of which may be absent.
 */
package com.branoro.weexbase.entities.weex.resp

data class WeatherInfoResp(
    val status: Int,
    val grade: String?,
    val weatherStatus: String?,
    val windDirection: String?,
    val aqi: String?,
    val publicDate: String?,
    val windForce: String?,
    val wetness: String?
)
