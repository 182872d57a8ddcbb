package com.branoro.weexbase.adapter

import com.taobao.weex.appfram.websocket.IWebSocketAdapter

/**
 * WebSocket adapter handed to pages by DefaultWebSocketAdapterFactory.
 */
class DefaultWebSocketAdapter : IWebSocketAdapter
