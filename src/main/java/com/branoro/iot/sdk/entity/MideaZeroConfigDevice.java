/*
 * Serializable record of a zero-config device: its serial, a user ID, appliance type, sn8,
 * scanner, and free-form exp, tips and pushType strings, all plain fields with accessors. Its
 * scanner, zeroConfigDevice, applianceType and sn8 fields share names with those on the
 * zero-config params.
 */
package com.branoro.iot.sdk.entity;

import java.io.Serializable;

public class MideaZeroConfigDevice implements Serializable{
    /**
     * 该路由器下认证通过设备的userId
     */
    private String userId;

    /**
     * 本次连接发现的零配设备SN
     */
    private String zeroConfigDevice;

    private String scanner;

    private String exp;

    /**
     * 2位数
     */
    private String applianceType;

    private String sn8;

    private String tips;

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getScanner() {
        return scanner;
    }

    public void setScanner(String scanner) {
        this.scanner = scanner;
    }

    public String getZeroConfigDevice() {
        return zeroConfigDevice;
    }

    public void setZeroConfigDevice(String zeroConfigDevice) {
        this.zeroConfigDevice = zeroConfigDevice;
    }

    public String getApplianceType() {
        return applianceType;
    }

    /**
     * The two-digit form noted on the field is the length that the device object's setDeviceType
     * prefixes with 0x.
     */
    public void setApplianceType(String applianceType) {
        this.applianceType = applianceType;
    }

    public String getSn8() {
        return sn8;
    }

    public void setSn8(String sn8) {
        this.sn8 = sn8;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    private String pushType;
}
