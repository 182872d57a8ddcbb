// Stand-in for com.bridalix.rootsdk (root-check SDK, not on Maven Central): checks the usual signs of a rooted phone.
package com.bridalix.rootsdk.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.bridalix.rootsdk.bean.CheckRootInfo;

import java.io.File;

/**
 * execute() checks on a background thread and reports on the main thread: onCheckRootFinished always,
 * onCheckRootInfo as well when the task was created with reportInfo = true.
 */
public class CheckRootTask {
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
            "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su", "/su/bin/su", "/system/su", "/vendor/bin/su"};
    private static final String[] SUPERUSER_APKS = {"/system/app/Superuser.apk", "/system/app/SuperSU.apk",
            "/system/app/Superuser/Superuser.apk", "/system/app/SuperSU/SuperSU.apk"};
    private static final String[] SUPERUSER_PACKAGES = {"com.noshufou.android.su", "com.noshufou.android.su.elite",
            "eu.chainfire.supersu", "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su",
            "com.topjohnwu.magisk"};

    private final Context context;
    private final OnCheckRootFinishedListener listener;
    private final boolean reportInfo;

    public CheckRootTask(Context context, OnCheckRootFinishedListener listener, boolean reportInfo) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.reportInfo = reportInfo;
    }

    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final CheckRootInfo info = check();
            main.post(() -> {
                boolean rooted = info.isRooted();
                if (reportInfo) {
                    listener.onCheckRootInfo(rooted, info);
                }
                listener.onCheckRootFinished(rooted);
            });
        }, "CheckRootTask").start();
    }

    private CheckRootInfo check() {
        CheckRootInfo info = new CheckRootInfo();
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                info.suPath = path;
                break;
            }
        }
        String tags = Build.TAGS;
        info.testKeys = tags != null && tags.contains("test-keys");
        for (String apk : SUPERUSER_APKS) {
            if (new File(apk).exists()) {
                info.superuserApk = true;
            }
        }
        PackageManager pm = context.getPackageManager();
        for (String pkg : SUPERUSER_PACKAGES) {
            try {
                pm.getPackageInfo(pkg, 0);
                info.superuserApk = true;
            } catch (PackageManager.NameNotFoundException ignored) {
                // not installed
            }
        }
        return info;
    }
}
