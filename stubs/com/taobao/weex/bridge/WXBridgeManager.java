// Stand-in for the Weex SDK (com.taobao.weex, not on Maven Central): no JS engine, only what this app calls.
package com.taobao.weex.bridge;

public class WXBridgeManager {
    private static String sGlobalConfig = "none";

    /** Kept for the JS framework; the stand-in runs none, so it is only stored. */
    public static void updateGlobalConfig(String config) {
        sGlobalConfig = config;
    }
}
