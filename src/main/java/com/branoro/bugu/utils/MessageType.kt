/*
 * Holds six string constants, each a code for one message category named in the comment above it.
 */
package com.branoro.bugu.utils

object MessageType {
    //ccs服务
    const val TYPE_SERVICE = "CSS-SER"
    //ccs事件
    const val TYPE_EVENT = "CCS-ACT"
    //ccs社区
    const val TYPE_COMMUNITY = "CCS-COM"
    //场景报告
    const val TYPE_SCENE = "IOT-LOG"
    //系统通知
    const val TYPE_SYSTEM = "IOT-SYS"
    // 设备通知
    const val TYPE_DEVICE = "IOT-EQU"
}
