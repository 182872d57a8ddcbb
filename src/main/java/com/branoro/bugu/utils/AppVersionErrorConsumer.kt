/*
 * Handles a failed version fetch. The throwable's message is toasted only when appreciable is
 * true; otherwise the error is dropped silently.
 */
package com.branoro.bugu.utils

import com.branoro.baselib.utils.ToastUtils
import io.reactivex.functions.Consumer

/**
 * 获取APP版本信息报错处理
 */
class AppVersionErrorConsumer(private val appreciable: Boolean) :
    Consumer<Throwable> {

    override fun accept(it: Throwable) {
        if (appreciable) {
            ToastUtils.showShort(it.message)
        }
    }
}
