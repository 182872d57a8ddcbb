/*
 * One entry of SearchMapAddrResp results; only latitude and longitude may be null.
 */
package com.branoro.weexbase.entities.weex.resp

data class SearchMapAddrItemResp(
        val district: String, val city: String, val key: String,
        val latitude: String?, val longitude: String?, val uid: String)
