/*
 * Encodes the body of the scan broadcast: a device-type byte, a length byte, then the SSID bytes.
 * DeviceBroadcastManager sends the no-argument form, giving type -1 with no SSID.
 */
package com.branoro.iot.sdk.local.broadcast;

import com.branoro.iot.sdk.local.request.DeviceRequest;

/**
 * Device Scan Request Entity
 */
public class DeviceScanRequest extends DeviceRequest {
    
    private byte deviceType;
    
    private String deviceSSID;
    
    public DeviceScanRequest() {
        // Type -1, stored as the byte 0xFF, is the value sent when no type is given.
        this.deviceType = -1;
    }
    
    public DeviceScanRequest(byte deviceType, String deviceSSID) {
        this.deviceType = deviceType;
        this.deviceSSID = deviceSSID;
    }
    
    public byte getDeviceType() {
        return deviceType;
    }
    
    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }
    
    public String getDeviceSSID() {
        return deviceSSID;
    }
    
    public void setDeviceSSID(String deviceSSID) {
        this.deviceSSID = deviceSSID;
    }
    
    @Override
    public byte[] toBytes() {
        byte[] bytes;
        // A null or blank SSID yields two bytes, the type and a zero length; the default request
        // encodes as {0xFF, 0x00}.
        if (deviceSSID == null || deviceSSID.trim().length() <= 0) {
            bytes = new byte[2];
            bytes[0] = deviceType;
            bytes[1] = (byte) 0x00;
        } else {
            bytes = new byte[deviceSSID.getBytes().length + 2];
            bytes[0] = deviceType;
            // Stores the SSID's byte count as one byte. For example, "home" encodes as {type, 4,
            // 'h', 'o', 'm', 'e'}.
            bytes[1] = (byte) deviceSSID.getBytes().length;

            System.arraycopy(deviceSSID.getBytes(), 0, bytes, 2, deviceSSID.getBytes().length);
        }

        return bytes;
    }
}
