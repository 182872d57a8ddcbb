/*
 * Encodes router Wi-Fi settings as an encryption-type byte, SSID and password length bytes, and
 * then the SSID and password bytes.
 */
package com.branoro.iot.sdk.local.request;

/**
 * 写入设备 WiFi CFG 数据的请求
 */
public class WriteWifiCfgRequest extends DeviceRequest {

    /**
     * Public fields sit alongside the getters and setters, so toBytes reads whatever value was
     * last assigned by either route.
     */
    public byte routerEncryptType;
    public String routerPwd;
    public String routerSSID;

    public WriteWifiCfgRequest(String ssid, String pwd, byte encryptType) {
        this.routerSSID = ssid;
        this.routerPwd = pwd;
        this.routerEncryptType = encryptType;
    }

    public String getRouterSSID() {
        return routerSSID;
    }

    public void setRouterSSID(String routerSSID) {
        this.routerSSID = routerSSID;
    }

    public String getRouterPwd() {
        return routerPwd;
    }

    public void setRouterPwd(String routerPwd) {
        this.routerPwd = routerPwd;
    }

    public byte getRouterEncryptType() {
        return routerEncryptType;
    }

    public void setRouterEncryptType(byte routerEncryptType) {
        this.routerEncryptType = routerEncryptType;
    }

    @Override
    public byte[] toBytes() {
        byte[] bytes = null;
        // Returns null unless both SSID and password are set; empty strings are allowed and give
        // zero-length fields.
        if(routerSSID != null && routerPwd != null) {
            byte []ssidBytes = routerSSID.getBytes();
            byte []pwdBytes = routerPwd.getBytes();

            // Three header bytes plus both strings in the platform default charset: SSID "ab" and
            // password "xyz" give 8 bytes, type, 2, 3, then a b x y z.
            bytes = new byte[ssidBytes.length + pwdBytes.length + 3];
            bytes[0] = routerEncryptType;
            // The cast keeps only the low 8 bits, so strings over 255 bytes get a wrapped length
            // while all of their bytes are still copied.
            bytes[1] = (byte)ssidBytes.length;
            bytes[2] = (byte)pwdBytes.length;

            System.arraycopy(ssidBytes,0,bytes,3,ssidBytes.length);
            System.arraycopy(pwdBytes,0,bytes,3+ssidBytes.length,pwdBytes.length);
        }
        return bytes;
    }
}
