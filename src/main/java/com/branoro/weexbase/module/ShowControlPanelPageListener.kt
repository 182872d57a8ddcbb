/*
 * Marks a parsed ShowControlPanelCmd with the page's deviceId tracking parameter, then sends it
 * over the bridge under SHOW_CONTROL_PANEL_PAGE. Replies come back through this listener's
 * callbacks.
 */
package com.branoro.weexbase.module

import com.branoro.baselib.utils.GsonUtils
import com.branoro.weexbase.entities.weex.cmd.ShowControlPanelCmd
import com.branoro.weexbase.event.EventCode
import com.taobao.weex.bridge.JSCallback

class ShowControlPanelPageListener(
    private val bridge: BridgeModule,
    val callback: JSCallback?,
    val callbackFail: JSCallback?
) : GsonUtils.GsonListener<ShowControlPanelCmd> {
    override fun onParse(t: ShowControlPanelCmd) {
        // Any deviceId already in the command is overwritten, and this cast expects a String
        // entry.
        t.deviceId = bridge.mWXSDKInstance.userTrackParams["deviceId"] as String
        bridge.sendMsg(
            EventCode.SHOW_CONTROL_PANEL_PAGE.ordinal,
            t,
            ShowControlPanelPageParseCallback(this)
        )
    }
}
