/*
 * Names numeric event codes, each given as a constructor argument. The numbers skip 13 and stop
 * ascending near the end, so an entry's ordinal differs from its number: SHOW_CONTROL_PANEL_PAGE
 * has ordinal 12 but number 14.
 */
package com.branoro.weexbase.event

enum class EventCode(value: Int) {
    START_CMD_PROCESS(1),
    SEND_M_CLOUD_REQUEST(2),
    INTERFACE_FOR_THIRD_PARTY(3),
    SHOW_LOADING(4),
    HIDE_LOADING(5),
    SHOW_LOADING_WITH_MSG(6),
    HIDE_LOADING_WITH_MSG(7),
    SHOW_SHARE_PANEL(8),
    COMMAND_INTERFACE(9),
    SEND_CENTRAL_CLOUD_REQUEST(10),
    GET_DEVICE_PLUGIN_INFO(11),
    DOWNLOAD_DEVICE_PLUGIN(12),
    SHOW_CONTROL_PANEL_PAGE(14),
    UPDATE_AUTO_LIST(15),
    REQUEST_DATA_TRANSMIT(16),
    KILL_KEYBOARD(17),
    GET_TX_LIST(18),
    GET_AUTH_TOKEN(19),
    BACK_TO_NATIVE(20),
    GET_WEEX_PATH(21),
    TOAST(22),

    WEEX_PAGE_RELOAD(545),
    BLUETOOTH_RECEIVE_DATA(232),
    GET_ACCESS_TOKEN(800);


}
