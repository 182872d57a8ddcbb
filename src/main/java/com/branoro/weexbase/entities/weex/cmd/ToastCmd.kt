/*
 * Toast request with a message and a duration.
 */
package com.branoro.weexbase.entities.weex.cmd

/**
 * Both parameters have defaults, giving an empty message and a zero duration.
 */
data class ToastCmd(val message: String = "", val duration: Float = 0f)
