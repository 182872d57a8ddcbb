/*
 * Holds the home router details, the device SSID and the random code for this provisioning mode,
 * filled in through chained setters that each return the same instance. The random code string is
 * produced by DeviceRandomCodeManager from the array rather than converted here.
 */
package com.branoro.iot.sdk.config.kl;

import com.branoro.iot.sdk.config.DeviceConfigParams;
import com.branoro.iot.sdk.config.DeviceRandomCodeManager;

/**
 * KL配网数据对象
 */
public class DeviceKLConfigParams extends DeviceConfigParams {
    String deviceSSID;
    String routerSSID;
    String routerPassword;
    String routerBSSID;
    String routerSecurityParams;
    String randomCodeStr;
    int[] randomCodeArray;
    public DeviceKLConfigParams() {}

    public DeviceKLConfigParams setDeviceSSID(String deviceSSID) {
        this.deviceSSID = deviceSSID;
        return this;
    }

    public DeviceKLConfigParams setRouterSSID(String routerSSID) {
        this.routerSSID = routerSSID;
        return this;
    }

    public DeviceKLConfigParams setRouterPassword(String routerPassword) {
        this.routerPassword = routerPassword;
        return this;
    }

    public DeviceKLConfigParams setRouterBSSID(String routerBSSID) {
        this.routerBSSID = routerBSSID;
        return this;
    }

    public DeviceKLConfigParams setRouterSecurityParams(String routerSecurityParams) {
        this.routerSecurityParams = routerSecurityParams;
        return this;
    }


    /**
     * Recomputes randomCodeStr from the new array on every call through the shared manager
     * instance, replacing any value set by setRandomCodeStr; what a null array yields depends on
     * that manager.
     */
    public DeviceKLConfigParams setRandomCodeArray(int[] randomCodeArray) {
        this.randomCodeArray = randomCodeArray;
        this.randomCodeStr = DeviceRandomCodeManager.getInstance().convertRandomArrayToString(this.randomCodeArray);
        return this;
    }

    @Deprecated
    public DeviceKLConfigParams setRandomCodeStr(String randomCodeStr) {
        this.randomCodeStr = randomCodeStr;
        return this;
    }

    /**
     * Lists only the device SSID and router fields; the random code is left out.
     */
    @Override
    public String toString() {
        return "DeviceKLConfigParams{" +
                "deviceSSID=" + deviceSSID +
                ",routerSSID=" + routerSSID +
                ",routerBSSID=" + routerBSSID +
                ",routerPassword=" + routerPassword +
                ",routerSecurityParams=" + routerSecurityParams +
                "}";
    }
}
