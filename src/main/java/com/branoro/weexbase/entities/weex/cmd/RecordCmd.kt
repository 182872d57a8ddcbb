/*
 * Carries record options that default to max 10, isSave true and isTransform false.
 */
package com.branoro.weexbase.entities.weex.cmd

data class RecordCmd(val max:Int = 10, val isSave:Boolean = true,val isTransform:Boolean = false) : BaseCmd()
