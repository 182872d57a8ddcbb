package com.branoro.weexbase.entities.weex.cmd

/**
 * 埋点上报指令
 * @param pageName 页面名称
 * @param actionType 行为类型
 */
data class BurialPointCmd(
    val pageName: String,
    val actionType: String,
    val subAction: String
) : BaseCmd()
