/*
 * Device reset request; the payload is one zero byte.
 */
package com.branoro.iot.sdk.local.request;

/**
 * 设备复位请求
 */
public class RebootRequest extends DeviceRequest {

    @Override
    public byte[] toBytes() {
        return new byte[]{(byte) 00};
    }
}
