// Stand-in for Alibaba Cloud push's CommonCallback (com.alibaba.sdk.android.push, not on Maven Central).
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
