/*
 * Holds a router SSID and password fixed at construction and returns them unchanged through the
 * two getters.
 */
package com.branoro.iot.sdk.local.secsmarts.keymanager;

/**
 * 设备所连路由器的SSID与密码, 用于未从云端取得token的设备进行秘钥协商
 */
public class SstWifiInfo {
    private final String mSsid;
    private final String mPassword;

    public SstWifiInfo(String ssid, String password) {
        mSsid = ssid;
        mPassword = password;
    }

    public String getSsid() {
        return mSsid;
    }

    public String getPassword() {
        return mPassword;
    }
}
