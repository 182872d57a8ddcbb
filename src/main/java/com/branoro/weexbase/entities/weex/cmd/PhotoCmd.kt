/*
 * Carries photo options that default to compressRage 100, type jpg and isNeedBase64 true.
 */
package com.branoro.weexbase.entities.weex.cmd

data class PhotoCmd(val compressRage:Int = 100, val type:String = "jpg",val isNeedBase64:Boolean = true) : BaseCmd()
