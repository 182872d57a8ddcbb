/*
 * Shows any error's message in a short toast and does nothing else.
 */
package com.branoro.bugu.ui.mine.feedback

import com.branoro.baselib.utils.ToastUtils

import io.reactivex.functions.Consumer

object TakePhotoErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        ToastUtils.showShort(t.message)
    }
}
