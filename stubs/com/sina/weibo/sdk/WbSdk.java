// Stand-in for the Weibo SDK's WbSdk (com.sina.weibo.sdk 4.x, not on Maven Central; the served 11.x has no WbSdk).
package com.sina.weibo.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

public class WbSdk {
    /** True when the Weibo client is installed. */
    public static boolean isWbInstall(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
