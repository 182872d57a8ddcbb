/*
 * Stateless shared error handler for plugin update requests. The message is toasted only when
 * LoginInvalidUtils.handleInvalid returns false for the error.
 */
package com.branoro.bugu.utils

import com.branoro.baselib.utils.ToastUtils
import com.branoro.bugu.http.utils.LoginInvalidUtils
import io.reactivex.functions.Consumer

object PluginUpdateErrorConsumer :Consumer<Throwable>{

    override fun accept(it: Throwable) {
        if (!LoginInvalidUtils.handleInvalid(it, null)){
            ToastUtils.showShort(it.message)
        }
    }
}
