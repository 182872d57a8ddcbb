package com.branoro.weexbase.entities.weex.resp

/**
 * 消息回调实体对象
 */
data class MessageResp<T>(val errorCode:Int,val messageBody:T)
