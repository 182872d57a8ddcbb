/*
 * Maps string keys to a plugin status and progress, where progress defaults to 0.
 */
package com.branoro.bugu.entity.event

import com.branoro.bugu.common.enumType.PluginStatus

data class PluginEvent(val map: Map<String,PluginUpdateState>) {

    data class PluginUpdateState(
        val type: PluginStatus,
        val progress: Int = 0,
    )
}
