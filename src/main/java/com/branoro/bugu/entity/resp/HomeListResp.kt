/*
 * Wraps a mutable list of HomeInfo entries, so holders can change it in place.
 */
package com.branoro.bugu.entity.resp

import com.branoro.bugu.entity.common.HomeInfo

data class HomeListResp(
    val homeList: MutableList<HomeInfo>
)
