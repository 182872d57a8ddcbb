/*
 * Pairs an optional service area with an optional list of its child areas.
 */
package com.branoro.bugu.entity.resp

data class ServiceAreaResp( val self: ServiceArea?=null, val children: List<ServiceArea>? = null) {

    data class ServiceArea(val regionCode: Long, val regionName: String, val level: Int,val pregionCode:Long)
}
