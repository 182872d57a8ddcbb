/*
 * Third-party message holder keyed by a device type.
 */
package com.branoro.weexbase.entities.weex.cmd

/**
 * messageType and messageContent sit outside the constructor, so the generated equals, hashCode
 * and toString use only deviceType.
 */
data class ThirdPartyCmd(var deviceType: String) {
    var messageType: String? = null
    var messageContent: String? = null
}
