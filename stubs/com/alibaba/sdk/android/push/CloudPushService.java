// Stand-in for Alibaba Cloud push's CloudPushService (com.alibaba.sdk.android.push, not on Maven Central): registering
// always succeeds and gives this install one device id for the process; no push channel is opened.
package com.alibaba.sdk.android.push;

import android.content.Context;

import java.util.UUID;

public class CloudPushService {
    private final String deviceId = UUID.randomUUID().toString().replace("-", "");

    public void register(Context context, CommonCallback callback) {
        callback.onSuccess("success");
    }

    public String getDeviceId() {
        return deviceId;
    }
}
