/*
 * Serializable region node that refers to its parent by code and may hold children.
 */
package com.branoro.bugu.entity.common

import java.io.Serializable

class Area(
        var code:Long = 0,
        var name:String = "",
        var parentCode:Long = 0,
        var list: List<Area>? = null
) : Serializable
