/*
 * Device version query whose payload is a single reserved zero byte.
 */
package com.branoro.iot.sdk.local.request;

/**
 * 获取设备版本
 */
public class DeviceVersionRequest extends DeviceRequest {

    private byte reserved = (byte) 0x00;

    @Override
    public byte[] toBytes() {
        return new byte[]{reserved};
    }
}
