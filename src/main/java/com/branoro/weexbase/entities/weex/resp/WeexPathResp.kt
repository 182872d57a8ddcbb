/*
 * Wraps one non-null weexPath string in an immutable data class.
 */
package com.branoro.weexbase.entities.weex.resp

data class WeexPathResp(
    val weexPath: String
)
