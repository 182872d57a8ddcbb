/*
 * Map-launch command pairing two LocCmd points, a start and a destination.
 */
package com.branoro.weexbase.entities.weex.cmd

data class LaunchMapCmd(val from: LocCmd, val to: LocCmd) : BaseCmd()
