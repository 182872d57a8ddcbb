/*
 * Encodes a device serial number and a device ID into a fixed 38-byte payload: the serial takes
 * the first 32 bytes and the ID, given as hex, the last 6.
 */
package com.branoro.iot.sdk.local.request;

import com.branoro.iot.sdk.common.utils.Util;

/**
 * 写入设备 ID 的请求
 */
public class WriteDeviceIDRequest extends DeviceRequest {

    /**
     * 设备 SN, 写入 32 个字节
     */
    private String deviceSN;
    /**
     * 设备 ID, 十六进制字符串, 写入 6 个字节
     */
    private String deviceID;

    public WriteDeviceIDRequest(String deviceSN, String deviceID) {
        this.deviceSN = deviceSN;
        this.deviceID = deviceID;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    @Override
    public byte[] toBytes() {
        // SN 32 字节 + 设备 ID 6 字节, 合计 38 字节
        byte[] bytes = new byte[38];
        // The new array is zero-filled, so a null, empty or short serial leaves zero padding; a
        // longer one is cut at 32 bytes. The serial uses the platform default charset.
        if(deviceSN != null && deviceSN.length() > 0) {
            byte[] devSNBytes = deviceSN.getBytes();
            //SN 固定32个字节
            System.arraycopy(devSNBytes,0,bytes,0,Math.min(devSNBytes.length,32));
        }

        if(deviceID != null && deviceID.length() > 0) {
            //设备 ID 6个字节
            byte[] devIdBytes = Util.hexStringToBytes(deviceID);
            // Exactly six bytes are copied from the decoded hex, so it must decode to at least six
            // bytes; any extra bytes are ignored.
            System.arraycopy(devIdBytes,0,bytes,32,6);
        }
        return bytes;
    }
}
