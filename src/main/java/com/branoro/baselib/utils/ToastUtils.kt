package com.branoro.baselib.utils

import android.os.Handler
import android.os.Looper
import android.support.annotation.StringRes
import android.text.TextUtils
import android.widget.Toast

/**
 * Short toasts on the application context; callable from any thread, shown on the main thread.
 */
object ToastUtils {
    private val handler = Handler(Looper.getMainLooper())

    fun showShort(msg: String?) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(msg)) return
        // Posted even from the main thread, so the toast appears after the current message
        // finishes.
        handler.post { Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT).show() }
    }

    fun showShort(@StringRes resId: Int) {
        showShort(Utils.getContext().getString(resId))
    }
}
