/*
 * Holds the Android Context and the access token that request wrappers read. Both start as null
 * and can be set or replaced at any time through plain setters.
 */
package com.branoro.iot.sdk.cloud;

import android.content.Context;

public class MideaRequestConfig {
    private Context mContext;
    private String accessToken;

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
