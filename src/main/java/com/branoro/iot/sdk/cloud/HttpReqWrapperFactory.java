/*
 * Hands out HTTP request wrappers by ServerType and caches one per type. All wrappers built by a
 * factory share its single MideaRequestConfig, so setContext and setAccessToken reach wrappers
 * already handed out as well as later ones.
 */
package com.branoro.iot.sdk.cloud;

import android.content.Context;

import com.branoro.iot.sdk.cloud.mas.MasReqWrapper;
import com.branoro.iot.sdk.cloud.muc.MucReqWrapper;

import java.util.HashMap;
import java.util.Map;

public class HttpReqWrapperFactory {

    public enum ServerType {
        Type_MUC,
        Type_MAS
    }

    private static final HttpReqWrapperFactory sInstance = new HttpReqWrapperFactory();
    private final Map<ServerType, MideaHttpRequestWrapper> mWrapperCacheMap;
    private final MideaRequestConfig mRequestConfig;

    public static HttpReqWrapperFactory getInstance() {
        return sInstance;
    }

    /**
     * Public, so callers can build separate factories, each with its own cache and config, besides
     * the getInstance() singleton.
     */
    public HttpReqWrapperFactory() {
        mWrapperCacheMap = new HashMap<>();
        mRequestConfig = new MideaRequestConfig();
    }

    public void setContext(Context context) {
        mRequestConfig.setContext(context);
    }

    public void setAccessToken(String loginSession) {
        mRequestConfig.setAccessToken(loginSession);
    }

    public synchronized MideaHttpRequestWrapper getReqWrapper(ServerType serverType, String serverHost) {
        MideaHttpRequestWrapper wrapper = mWrapperCacheMap.get(serverType);
        // A cached wrapper is reused only while its host matches case-insensitively; e.g. a cached
        // "Api.Host" serves "api.host". Asking for another host replaces the entry, so alternating
        // between two hosts rebuilds a wrapper each time.
        if (wrapper == null || !wrapper.getHost().equalsIgnoreCase(serverHost)) {
            if (ServerType.Type_MUC == serverType) {
                wrapper = new MucReqWrapper(serverHost);
                wrapper.setRequestConfig(mRequestConfig);
            } else if (ServerType.Type_MAS == serverType) {
                wrapper = new MasReqWrapper(serverHost);
                wrapper.setRequestConfig(mRequestConfig);
            }
            // A null serverType matches neither branch, so null is cached and returned.
            mWrapperCacheMap.put(serverType, wrapper);
        }
        return wrapper;
    }
}
