/*
 * Share data where only dataUrl may be null.
 */
package com.branoro.weexbase.entities.weex.cmd

/**
 * type defaults to "link" when the constructor call omits it.
 */
data class ShowShareCmd(val title:String, val desc:String, val link:String, val imgUrl:String, var type:String = "link",val dataUrl:String?)
