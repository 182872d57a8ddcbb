/*
 * Holds a required url and three optional flags declared in the body, so equals, hashCode,
 * toString and copy ignore viewTag, replace and animated.
 */
package com.branoro.weexbase.entities.weex.cmd

data class PushCmd(val url:String) {
    var viewTag:String? = null
    var replace:Boolean? = null
    var animated:Boolean? = null
}
