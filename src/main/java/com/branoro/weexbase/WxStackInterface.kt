package com.branoro.weexbase

/**
 * A Weex screen in WXActivityStackManager, found again by its view tag.
 */
interface WxStackInterface {
    fun getViewTag(): String
}
