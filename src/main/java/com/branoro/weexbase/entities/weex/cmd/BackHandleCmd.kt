/*
 * Carries a string monitoring flag; the inherited operation always stays empty here.
 */
package com.branoro.weexbase.entities.weex.cmd

data class BackHandleCmd(
    val isMonitor: String //1:监听返回操作 0 不监听返回操作，传递基本信息给前端处理
) : BaseCmd()
