/*
 * Carries the inputs of a zero-config run on top of the shared config parameters: the appliance
 * type, the device serial and related strings, and a random code. The random code is kept both as
 * an int array and as a hex string. Setting the array rebuilds the string from it, but the string
 * setter replaces only the string, so the two can disagree. The zero-config task reads only the
 * string, the type and the serial fields.
 */
package com.branoro.iot.sdk.config.zeroconfig;

import com.branoro.iot.sdk.common.utils.Util;
import com.branoro.iot.sdk.config.DeviceConfigParams;

/**
 * 零配。
 * 设备配网参数。
 */
public class DeviceZeroConfigParams extends DeviceConfigParams {

    /**
     * 设备型号。
     */
    String deviceSubtype;

    /**
     * Each int is cast to byte before encoding, so only its low 8 bits count: 300 and 44 give the
     * same text. A null array clears the array field but keeps the previous string.
     */
    public DeviceZeroConfigParams setRandomCodeArray(int[] randomCodeArray){
        this.randomCodeArray = randomCodeArray;
        if(randomCodeArray != null){
            StringBuilder sb = new StringBuilder();
            for(int r:randomCodeArray){
                sb.append(Util.byteToHexString((byte) r));
            };
            randomCodeStr = sb.toString();
        }
        return this;
    }

    public String getDeviceSubtype() {
        return deviceSubtype;
    }

    public void setDeviceSubtype(String deviceSubtype) {
        this.deviceSubtype = deviceSubtype;
    }

    String scanner;
    String zeroConfigDevice;
    String applianceType;
    String sn8;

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

    public void setApplianceType(String applianceType) {
        this.applianceType = applianceType;
    }

    public String getSn8() {
        return sn8;
    }

    public void setSn8(String sn8) {
        this.sn8 = sn8;
    }

    int[] randomCodeArray;

    public int[] getRandomCodeArray() {
        return randomCodeArray;
    }

    public String getRandomCodeStr() {
        return randomCodeStr;
    }

    public void setRandomCodeStr(String randomCodeStr) {
        this.randomCodeStr = randomCodeStr;
    }

    String randomCodeStr;
}
