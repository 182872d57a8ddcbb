/*
 * Holds share panel fields; link, type and dataUrl may be null, and type stays mutable after
 * construction.
 */
package com.branoro.weexbase.entities.weex.cmd

import java.io.Serializable

/**
 * Implements Serializable so instances can go through Java serialization.
 */
data class SharePanelCmd(
    val title: String,
    val desc: String,
    val link: String? = null,
    val imgUrl: String,
    var type: String? = null,
    val dataUrl: String? = null
) : Serializable
