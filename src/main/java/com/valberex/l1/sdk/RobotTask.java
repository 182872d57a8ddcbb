package com.valberex.l1.sdk;

import com.soltavan.iotSdk.RobotManager;

/**
 * No checks here: deviceId and callBack go to RobotManager unchanged.
 */
public class RobotTask {

    /**
     * Subscribes the device's messages; the result comes to callBack.
     */
    public static void initDevice(String deviceId, InitDeviceCallBackResult callBack) {
        RobotManager.initDevice(deviceId, callBack);
    }
}
