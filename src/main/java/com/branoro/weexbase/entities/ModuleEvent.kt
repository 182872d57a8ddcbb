/*
 * Bundles an integer code (default -1), a payload and an optional callback.
 */
package com.branoro.weexbase.entities

import com.branoro.weexbase.module.utils.CallbackInterface

class ModuleEvent<T, S, F>(
    val code: Int = -1,
    val data: T,
    val callback: CallbackInterface<S, F>?
)
