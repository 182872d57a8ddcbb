/*
 * Hands out increasing request ids from one shared atomic counter.
 */
package com.branoro.bugu.http.utils

import java.util.concurrent.atomic.AtomicInteger

object ReqIdUtils {

    /**
     * Thread-safe; the first id is 1, and past Int.MAX_VALUE it wraps to negative.
     */
    fun getReqId() = reqId.addAndGet(1)

    private val reqId = AtomicInteger(0)
}
