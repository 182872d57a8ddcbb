/*
 * Supplies Weex with WebSocket adapters: each createWebSocketAdapter call builds a new
 * DefaultWebSocketAdapter instead of sharing one instance.
 */
package com.branoro.weexbase.adapter

import com.taobao.weex.appfram.websocket.IWebSocketAdapter
import com.taobao.weex.appfram.websocket.IWebSocketAdapterFactory

/**
 * 自定义WebSocket适配器生成工厂
 *
 */

class DefaultWebSocketAdapterFactory : IWebSocketAdapterFactory {
    override fun createWebSocketAdapter(): IWebSocketAdapter {
        return DefaultWebSocketAdapter()
    }
}
