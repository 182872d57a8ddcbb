/*
 * Wraps a list of phone call commands; the inherited operation stays empty.
 */
package com.branoro.weexbase.entities.weex.cmd

data class CallTelListCmd(
    val params: List<CallTelCmd>//电话号码列表
) : BaseCmd()
