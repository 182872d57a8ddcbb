/*
 * Holds the device ID, serial number and provisioning SSID used when adding a device found on the
 * local network; each setter stores one value and returns the same instance for chaining.
 */
package com.branoro.iot.sdk.config.lan;

import com.branoro.iot.sdk.config.DeviceConfigParams;

/**
 * 局域网添加设备的参数
 */
public class DeviceLanAddParams extends DeviceConfigParams {

    /**
     * 设备ID
     */
    String deviceID;

    /**
     * 设备SN
     */
    String deviceSN;
    /**
     * 设备的配网网络SSID
     */
    String deviceSSID;
    public DeviceLanAddParams() {}

    public DeviceLanAddParams setDeviceID(String deviceID) {
        this.deviceID = deviceID;
        return this;
    }

    public DeviceLanAddParams setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
        return this;
    }

    public DeviceLanAddParams setDeviceSSID(String deviceSSID) {
        this.deviceSSID = deviceSSID;
        return this;
    }
}
