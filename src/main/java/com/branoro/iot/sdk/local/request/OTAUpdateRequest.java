/*
 * OTA update request whose payload layout depends on which of ip and length were set, with both
 * written big-endian.
 */
package com.branoro.iot.sdk.local.request;

/**
 * OTA 升级请求
 */
public class OTAUpdateRequest extends DeviceRequest {

    private byte reserved = (byte) 0x00;

    private int ip = 0;
    int length = 0;

    public void setip(int ip) {
        this.ip = ip;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * Three layouts: with ip still 0 the payload is one reserved byte; with ip set and length 0 it
     * is the reserved byte plus four IP bytes (5 bytes); with both set it is four IP bytes then
     * four length bytes (8 bytes) and no reserved byte.
     */
    @Override
    public byte[] toBytes() {
        byte[] bytes = null;
        if (ip == 0) {
            bytes = new byte[]{reserved};
        } else {
            if (length == 0) {
                bytes = new byte[5];
                bytes[0] = reserved;
                // High byte first, so ip 0xC0A80117 is written as C0 A8 01 17 in bytes 1 to 4.
                bytes[4] = (byte) (ip & 0xFF);
                bytes[3] = (byte) ((ip >> 8) & 0xFF);
                bytes[2] = (byte) ((ip >> 16) & 0xFF);
                bytes[1] = (byte) ((ip >> 24) & 0xFF);
            } else {
                bytes = new byte[8];
                bytes[3] = (byte) (ip & 0xFF);
                bytes[2] = (byte) ((ip >> 8) & 0xFF);
                bytes[1] = (byte) ((ip >> 16) & 0xFF);
                bytes[0] = (byte) ((ip >> 24) & 0xFF);

                bytes[7] = (byte) (length & 0xFF);
                bytes[6] = (byte) ((length >> 8) & 0xFF);
                bytes[5] = (byte) ((length >> 16) & 0xFF);
                bytes[4] = (byte) ((length >> 24) & 0xFF);
            }
        }
        return bytes;
    }

}
