/*
 * Carries a single nullable setting string as a BaseCmd subclass.
 */
package com.branoro.weexbase.entities.weex.cmd

data class NativeSysCmd(val setting:String?) : BaseCmd()
