/*
 * A result handler with two channels: onSuccess receives an S payload and onFailed an F payload.
 */
package com.branoro.weexbase.module.utils

interface CallbackInterface<S, F> {
    fun onSuccess(data: S)
    fun onFailed(data: F)
}
