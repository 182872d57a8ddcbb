/*
 * Callback contract that passes a single success-or-failure flag to its listener.
 */
package com.branoro.bugu.entity.callback

interface MessageSimpleCallback {
    fun msgCallback(isSuccess:Boolean)
}
