// Stand-in for the Weex SDK (com.taobao.weex, not on Maven Central): no JS engine, only what this app calls.
package com.taobao.weex.utils;

import android.util.Log;

import com.taobao.weex.WXEnvironment;

public class WXLogUtils {
    /** Logged only while WXEnvironment.setOpenDebugLog(true). */
    public static void d(String msg) {
        if (WXEnvironment.isOpenDebugLog()) {
            Log.d("weex", String.valueOf(msg));
        }
    }
}
