/*
 * Keeps the login in the app's private SharedPreferences behind one lazily made instance.
 * saveLogin stores the account and region that thingBody and checkUpgrade in IotRequestUtils read
 * back. The cloud's login answer is stored as Gson JSON and parsed again on each read.
 */
package com.soltavan.iotSdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.soltavan.iotSdk.mode.LoginResultInfo;

/**
 * The SDK's saved login: the account and region it logged in with and the cloud's login answer.
 */
public class PrefsManager {
    private static final String PREFS_NAME = "soltavan_iot_sdk";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_REGION_CODE = "region_code";
    private static final String KEY_LOGIN_INFO = "login_info";

    /**
     * Made on the first getInstance call and shared by all later callers; the synchronized
     * getInstance keeps two threads from each making one.
     */
    private static PrefsManager instance;
    private final SharedPreferences prefs;

    private PrefsManager(Context context) {
        // Holding the application context, not the caller's, keeps an activity from being retained
        // by the singleton.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PrefsManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsManager(context);
        }
        return instance;
    }

    /**
     * apply writes to disk in the background, but the getters below see the new values at once.
     */
    public void saveLogin(String userName, String regionCode) {
        prefs.edit().putString(KEY_USER_NAME, userName).putString(KEY_REGION_CODE, regionCode).apply();
    }

    public String getUserName() {
        return prefs.getString(KEY_USER_NAME, null);
    }

    public String getRegionCode() {
        return prefs.getString(KEY_REGION_CODE, null);
    }

    public void saveLoginInfo(LoginResultInfo info) {
        // The whole answer is stored as one JSON string, and a null answer is stored as "null".
        prefs.edit().putString(KEY_LOGIN_INFO, new Gson().toJson(info)).apply();
    }

    /**
     * The last saved login answer, or null before the first successful login.
     */
    public LoginResultInfo getLoginResultInfo() {
        return new Gson().fromJson(prefs.getString(KEY_LOGIN_INFO, null), LoginResultInfo.class);
    }
}
