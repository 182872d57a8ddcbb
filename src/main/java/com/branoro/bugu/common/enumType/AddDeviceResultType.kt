/*
 * Outcomes of adding a device, each tied to an integer code.
 */
package com.branoro.bugu.common.enumType

enum class AddDeviceResultType(val type: Int) {
    SUCCESS(0),//添加成功
    CONNECT_FAIL(1),//连接失败
    CONFIRM_FAIL(2),//确认失败
}
