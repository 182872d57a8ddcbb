package com.branoro.iot.sdk.local.request;

/**
 * 设备 AP 模式切换到 STA 模式的请求
 */
public class SwitchAPToSTARequest extends DeviceRequest {

    @Override
    public byte[] toBytes() {
        // Single command byte 2.
        return new byte[]{(byte) 02};
    }
}
