/*
 * Named point with latitude and longitude as doubles, used by LaunchMapCmd.
 */
package com.branoro.weexbase.entities.weex.cmd

data class LocCmd(val latitude: Double, val longitude: Double, val name: String)
