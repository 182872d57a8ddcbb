/*
 * Base parameter holder passed to DeviceConfigTask.startConfig, carrying the Android Context.
 */
package com.branoro.iot.sdk.config;

import android.content.Context;

import java.io.Serializable;

public class DeviceConfigParams implements Serializable {
    protected Context mContext;

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }
}
