package com.branoro.baselib.utils

import android.content.Context

object ScreenUtils {

    fun dp2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel, e.g. 10 dp at density 1.33 gives 13.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Screen size in px as "width*height".
     */
    fun getResolution(context: Context): String {
        val dm = context.resources.displayMetrics
        return "${dm.widthPixels}*${dm.heightPixels}"
    }
}
