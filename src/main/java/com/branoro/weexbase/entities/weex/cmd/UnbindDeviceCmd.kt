/*
 * BaseCmd subclass that carries only an applianceCode string.
 */
package com.branoro.weexbase.entities.weex.cmd

data class UnbindDeviceCmd(val applianceCode: String) : BaseCmd()
