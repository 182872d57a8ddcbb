/*
 * Command with an optional new name and room id for a device.
 */
package com.branoro.weexbase.entities.weex.cmd

data class UpdateDeviceCmd(val name: String?, val roomId: String?) : BaseCmd() {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var applianceCode:String? = null
}
