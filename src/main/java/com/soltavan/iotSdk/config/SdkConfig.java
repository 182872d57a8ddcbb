package com.soltavan.iotSdk.config;

import android.os.Build;

import com.soltavan.iotSdk.InitYgSDk;

/**
 * the config of the iot sdk
 */

public class SdkConfig
{

    /**
     * app credentials
     */
    public static String APP_KEY = InitYgSDk.APP_KEY;
    /**
     * These copy InitYgSDk's values when this class is first loaded; InitYgSDk.initAppInfo also
     * sets them, so a later initAppInfo is seen here.
     */
    public static String APP_ID = InitYgSDk.APP_ID;
    public static String API_KEY = InitYgSDk.API_KEY;

    /**
     * device platform
     */
    public final static String PLATFORM = buildPlatform();

    /**
     * system language
     */
    public static String LANGUAGE = "zh";

    /**
     * app sub mqtt topic prefix
     */
    public static final String NOTIFY_DEVICE_TO_APP_PREFIX = "Grit_Tech/device_change/notify_device_2_app/";

    /**
     * app pub mqtt topic prefix
     */
    public static final String NOTIFY_APP_TO_DEVICE_PREFIX = "Grit_Tech/device_change/notify_app_2_device/";

    /**
     * Evaluated once at class load, so PLATFORM is fixed for the process.
     */
    private static String buildPlatform()
    {
        // For example, Android 10 gives "android_10".
        return "android_" + Build.VERSION.RELEASE;
    }

    /**
     * app tag
     */
    public static final String TAG = "SDK";
}
