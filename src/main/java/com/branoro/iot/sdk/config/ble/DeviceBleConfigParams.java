/*
 * Carries the values for provisioning a device over Bluetooth: device SSID and subtype, the home
 * router's SSID, BSSID, password, security string and channel, plus the device MAC, token and
 * random code. Unlike the hotspot variant it uses plain getters and void setters; only
 * setRandomCodeArray returns the instance for chaining.
 */
package com.branoro.iot.sdk.config.ble;

import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.config.DeviceConfigParams;

/**
 * 设备配网用的参数
 */
public class DeviceBleConfigParams extends DeviceConfigParams {
    String deviceSubtype;
    String deviceSSID;
    String routerSSID;
    String routerPassword;
    String routerBSSID;
    String routerSecurityParams;

    /**
     * 设备随机数
     * 以十六进制字符串保存
     */
    String randomCodeStr;
    /**
     * Raw random code; kept alongside randomCodeStr, which setRandomCodeArray derives from it.
     */
    int[] randomCodeArray;

    /**
     * 设备的MAC地址
     */
    String mac;

    /**
     * 设备的Token
     */
    String token;
    /**
     * 家庭路由器的信道参数
     */
    int frequency = 0;


    /**
     * Casts each element to byte, so only the low 8 bits count, and appends its hex text in order;
     * an element of 266 contributes the same byte as 10. A null array leaves randomCodeStr as it
     * was, which is null unless set earlier.
     */
    public DeviceBleConfigParams setRandomCodeArray(int[] randomCodeArray) {
        this.randomCodeArray = randomCodeArray;
        if (randomCodeArray != null) {
            StringBuilder sb = new StringBuilder();
            for (int b : randomCodeArray) {
                sb.append(Util.byteToHexString((byte) b));
            }
            this.randomCodeStr = sb.toString();
        }
        return this;
    }

    public String getDeviceSSID() {
        return deviceSSID;
    }

    public void setDeviceSSID(String deviceSSID) {
        this.deviceSSID = deviceSSID;
    }

    public String getDeviceSubtype() {
        return deviceSubtype;
    }

    public void setDeviceSubtype(String deviceSubtype) {
        this.deviceSubtype = deviceSubtype;
    }

    public String getRouterSSID() {
        return routerSSID;
    }

    public void setRouterSSID(String routerSSID) {
        this.routerSSID = routerSSID;
    }

    public String getRouterPassword() {
        return routerPassword;
    }

    public void setRouterPassword(String routerPassword) {
        this.routerPassword = routerPassword;
    }

    public String getRouterBSSID() {
        return routerBSSID;
    }

    public void setRouterBSSID(String routerBSSID) {
        this.routerBSSID = routerBSSID;
    }

    public String getRouterSecurityParams() {
        return routerSecurityParams;
    }

    public void setRouterSecurityParams(String routerSecurityParams) {
        this.routerSecurityParams = routerSecurityParams;
    }

    public int[] getRandomCodeArray() {
        return randomCodeArray;
    }

    public String getRandomCodeStr() {
        return randomCodeStr;
    }

    /**
     * Overwrites the string only; randomCodeArray keeps whatever it held.
     */
    public void setRandomCodeStr(String randomCodeStr) {
        this.randomCodeStr = randomCodeStr;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getFrequency() {
        return frequency;
    }

    /**
     * Stored without any range check; 0 is the default.
     */
    public void setFrequency(int frq) {
        this.frequency = frq;
    }
}
