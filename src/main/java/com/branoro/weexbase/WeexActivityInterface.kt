package com.branoro.weexbase

/**
 * A screen hosting Weex pages that passes its next activity results to the given listener.
 */
interface WeexActivityInterface {
    /**
     * In WeexActivity, a later call replaces the earlier listener.
     */
    fun setWeexActivityListener(listener: WeexActivityListener)
}
