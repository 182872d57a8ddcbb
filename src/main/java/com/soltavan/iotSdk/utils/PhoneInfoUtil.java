package com.soltavan.iotSdk.utils;

import android.content.Context;
import android.provider.Settings;

public class PhoneInfoUtil {

    /**
     * The account the SDK logs in with: this phone's Android id.
     */
    public static String getUserName(Context context) {
        // The same value on every call on this phone, so the SDK logs in with one account.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
