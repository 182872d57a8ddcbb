package com.branoro.baselib.utils

import android.annotation.SuppressLint
import android.content.Context

/**
 * Keeps the application context; the Application calls init first thing in onCreate.
 */
object Utils {
    @SuppressLint("StaticFieldLeak")
    private var context: Context? = null

    fun init(context: Context) {
        // Keeps the application context, so an Activity passed in is not held after it ends.
        this.context = context.applicationContext
    }

    fun getContext(): Context {
        // Any call before init throws instead of returning null.
        return context ?: throw NullPointerException("Utils.init must be called first")
    }
}
