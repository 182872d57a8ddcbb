// Stand-in for the Weex SDK (com.taobao.weex, not on Maven Central): no JS engine, only what this app calls.
package com.taobao.weex;

import android.app.Application;

public class WXEnvironment {
    static Application sApplication;
    static boolean sOpenDebugLog;
    static boolean sApkDebugable;
    public static String sRemoteDebugProxyUrl = "";
    public static boolean sDebugServerConnectable;

    /** The application given to WXSDKEngine.initialize. */
    public static Application getApplication() {
        return sApplication;
    }

    public static void setOpenDebugLog(boolean open) {
        sOpenDebugLog = open;
    }

    public static boolean isOpenDebugLog() {
        return sOpenDebugLog;
    }

    public static void setApkDebugable(boolean debugable) {
        sApkDebugable = debugable;
    }
}
