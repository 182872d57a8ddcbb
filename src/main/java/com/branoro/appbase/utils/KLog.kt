package com.branoro.appbase.utils

import android.util.Log

/**
 * Debug log shorthand.
 */
object KLog {
    /**
     * JvmStatic lets Java call KLog.d directly.
     */
    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
