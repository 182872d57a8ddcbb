/*
 * Holds what is needed to provision a device through its own Wi‑Fi hotspot: the hotspot SSID,
 * password and security string, the home router's SSID, BSSID, password, security string and
 * channel, and the device random code. Callers use one of the two constructors and then chain the
 * setters, most of which return the same instance. The random code can be given as an int array,
 * which also refreshes the hex string, or directly as a string.
 */
package com.branoro.iot.sdk.config.ap;

import android.content.Context;

import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.config.DeviceConfigParams;

/**
 * 设备配网的操作参数
 */
public class DeviceApConfigParams extends DeviceConfigParams {

    /**
     * 设备随机数，
     * 以十六进制字符串保存
     */
    String randomCodeStr = "";
    /**
     * Raw random code values; setRandomCodeArray keeps this array and derives randomCodeStr from
     * it.
     */
    int[] randomCodeArray;

    /**
     * 设备的SSID，配网过程中手机连接设备热点时使用
     */
    String deviceSSID;

    /**
     * 进入设备AP热点的密码
     */
    String devicePassword;

    /**
     * 配网热点SSID的安全参数
     */
    String deviceSecurityParams;

    /**
     * 家庭路由器的SSID，用于设备连入
     */
    String routerSSID;

    /**
     * 家庭路由器的Pwd
     */
    String routerPassword;

    /**
     * 路由器的BSSID
     */
    String routerBSSID;

    /**
     * 家庭路由器的安全参数
     */
    String routerSecurityParams;

    /**
     * 家庭路由器的信道参数
     */
    int frequency = 0;


    /**
     * Context-only constructor: the hotspot and router fields stay null until the chained setters
     * fill them.
     */
    public DeviceApConfigParams(Context context)
    {
        setContext(context);
    }

    /**
     * Fills the hotspot password and security string with fixed defaults, so only the device SSID
     * and router details come from the caller; routerBSSID, frequency and the random code are left
     * for the setters.
     */
    public DeviceApConfigParams(Context context, String dSSID, String rSSID, String rSecurity, String rPwd)
    {
        setContext(context);
        deviceSSID = dSSID;
        devicePassword = "12345678";
        deviceSecurityParams = "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]";

        routerSSID = rSSID;
        routerPassword = rPwd;
        routerSecurityParams = rSecurity;
    }

    public DeviceApConfigParams setDeviceSSID(String deviceSSID) {
        this.deviceSSID = deviceSSID;
        return this;
    }

    public DeviceApConfigParams setDevicePassword(String devicePassword) {
        this.devicePassword = devicePassword;
        return this;
    }

    public DeviceApConfigParams setDeviceSecurityParams(String deviceSecurityParams) {
        this.deviceSecurityParams = deviceSecurityParams;
        return this;
    }

    public DeviceApConfigParams setRouterSSID(String routerSSID) {
        this.routerSSID = routerSSID;
        return this;
    }

    public DeviceApConfigParams setRouterBSSID(String routerBSSID) {
        this.routerBSSID = routerBSSID;
        return this;
    }

    public DeviceApConfigParams setRouterPassword(String routerPassword) {
        this.routerPassword = routerPassword;
        return this;
    }

    public DeviceApConfigParams setRouterSecurityParams(String routerSecurityParams) {
        this.routerSecurityParams = routerSecurityParams;
        return this;
    }

    public int getFrequency() {
        return frequency;
    }

    /**
     * Unlike the other setters this one returns void, so it cannot be chained.
     */
    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    /**
     * Casts each element to byte, keeping only its low 8 bits, and appends its hex text in order;
     * for example 0x1A5 contributes the same byte as 0xA5. A null array leaves randomCodeStr at
     * its previous value, which starts as the empty string.
     */
    public DeviceApConfigParams setRandomCodeArray(int[] randomCodeArray) {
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

    /**
     * Sets the string alone; randomCodeArray is not updated, so the two can disagree.
     */
    public DeviceApConfigParams setRandomCodeStr(String randomCodeStr) {
        this.randomCodeStr = randomCodeStr;
        return this;
    }

    /**
     * The frequency is printed under the label channel, and the random code is not included.
     */
    @Override
    public String toString() {
        return "DeviceApConfigParams{" +
                "deviceSSID=" + deviceSSID +
                ",devicePassword=" + devicePassword +
                ",deviceSecurityParams=" + deviceSecurityParams +
                ",routerSSID=" + routerSSID +
                ",routerBSSID=" + routerBSSID +
                ",routerPassword=" + routerPassword +
                ",channel=" + frequency +
                ",routerSecurityParams=" + routerSecurityParams +
                "}";
    }
}
