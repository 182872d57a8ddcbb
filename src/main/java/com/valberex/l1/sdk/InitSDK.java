package com.valberex.l1.sdk;

import android.content.Context;

import com.soltavan.iotSdk.InitYgSDk;
import com.soltavan.iotSdk.RobotStatusCallBack;

/**
 * The plug-in's entry to the robot cloud SDK: its app credentials and the client start.
 */
public class InitSDK {

    // Issued by the robot cloud for this app; placeholders here.
    private static final String APP_ID = "YOUR_ROBOT_APP_ID";
    private static final String APP_KEY = "YOUR_ROBOT_APP_KEY";
    private static final String API_KEY = "YOUR_ROBOT_API_KEY";

    public static void initAppInfo() {
        // Passes APP_ID, APP_KEY and API_KEY in that order; with the placeholders unchanged the
        // cloud receives those strings as credentials.
        InitYgSDk.initAppInfo(APP_ID, APP_KEY, API_KEY);
    }

    /**
     * Logs in to the cloud for the region (e.g. "+86") and connects; states come to callBack.
     */
    public static void initClient(Context context, String regionCode, RobotStatusCallBack callBack) {
        InitYgSDk.initIotClient(context, regionCode, callBack);
    }
}
