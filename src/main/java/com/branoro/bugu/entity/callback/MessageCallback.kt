/*
 * Callback contract that hands one received message to its listener.
 */
package com.branoro.bugu.entity.callback

import com.branoro.bugu.entity.resp.MsgResp

interface MessageCallback {
    fun msgCallback(msg: MsgResp.Message)
}
