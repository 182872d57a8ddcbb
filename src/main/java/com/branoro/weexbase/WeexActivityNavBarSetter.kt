package com.branoro.weexbase

import java.io.Serializable

/**
 * Navigator push handled by the hosting activity; params are the calling page's userTrackParams.
 */
interface WeexActivityNavBarSetter {
    /**
     * Returns false when the command was not acted on.
     */
    fun push(param: String, params: Map<String, Serializable>): Boolean
}
