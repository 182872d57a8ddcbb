package com.branoro.weexbase.entities.weex.cmd

/**
 * 拨打电话指令
 * @param tel 电话号码
 * @param title 注意事项标题
 * @param desc 注意事项描述
 */
data class CallTelCmd(
    val tel: String,
    val title: String,//注意事项标题
    val desc: String//注意事项描述
) : BaseCmd()
