package com.valberex.l1.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtils {

    /**
     * The app's versionName, sent to the cloud with upgrade checks; null when it can't be read.
     */
    public static String getClientVersion(Context context) {
        try {
            // versionName can itself be null when the manifest sets none, so null has two causes.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
