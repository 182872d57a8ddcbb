/*
 * Wraps a payload with an error code that defaults to -1.
 */
package com.branoro.baselib.entity

data class EventEntity<out T>(val errorCode: Int = -1, val data: T)
