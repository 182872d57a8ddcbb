package com.branoro.baselib.utils

import android.content.Context
import android.content.pm.PackageManager

object AppUtils {

    /**
     * The app's versionName, or "" without a context or when the package has none.
     */
    fun getVersionName(context: Context?): String {
        if (context == null) return ""
        return try {
            // Flags 0 is enough, since versionName needs no extra package info.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
}
