/*
 * GPS command where only accuracy is required; the others default to 0 and 10.
 */
package com.branoro.weexbase.entities.weex.cmd

data class GetGPSCmd(val accuracy: Int, val alwaysAuthorization: Int = 0,
                     val distanceFilter: Int = 10) : BaseCmd()
