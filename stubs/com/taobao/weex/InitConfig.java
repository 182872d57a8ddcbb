// Stand-in for the Weex SDK (com.taobao.weex, not on Maven Central): no JS engine, only what this app calls.
package com.taobao.weex;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.adapter.IWXJSExceptionAdapter;
import com.taobao.weex.appfram.websocket.IWebSocketAdapterFactory;

/** The adapters the host hands to the engine at initialize. */
public class InitConfig {
    private IWXImgLoaderAdapter imgAdapter;
    private IWebSocketAdapterFactory webSocketAdapterFactory;
    private IWXJSExceptionAdapter jsExceptionAdapter;

    public static class Builder {
        private final InitConfig config = new InitConfig();

        public Builder setImgAdapter(IWXImgLoaderAdapter adapter) {
            config.imgAdapter = adapter;
            return this;
        }

        public Builder setWebSocketAdapterFactory(IWebSocketAdapterFactory factory) {
            config.webSocketAdapterFactory = factory;
            return this;
        }

        public Builder setJSExceptionAdapter(IWXJSExceptionAdapter adapter) {
            config.jsExceptionAdapter = adapter;
            return this;
        }

        public InitConfig build() {
            return config;
        }
    }
}
