package com.branoro.weexbase.entities.weex.cmd

/**
 * @Description 分享数据
 */
data class ShareMsgCmd(val type:String, val title:String, val desc:String, val imgUrl:String, val link:String)
