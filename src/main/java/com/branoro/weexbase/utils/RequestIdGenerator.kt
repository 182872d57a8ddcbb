/*
 * Hands out process-wide integer ids from one atomic counter.
 */
package com.branoro.weexbase.utils

import java.util.concurrent.atomic.AtomicInteger

/**
 * @description 请求id生成器
 *
 */
object RequestIdGenerator {

    private val sIdGenerator = AtomicInteger(0)

    /**
     * Returns the current value, then increments, so the first id is 0.
     */
    fun nextRequestId(): Int{
        return sIdGenerator.andIncrement
    }

}
