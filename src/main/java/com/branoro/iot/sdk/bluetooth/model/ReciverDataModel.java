/*
 * Immutable pair of a device mac and the bytes it notified, with the array handed out as it was
 * received.
 */
package com.branoro.iot.sdk.bluetooth.model;

/**
 * Data notified by one device.
 */
public class ReciverDataModel extends BaseBleModel {
    private final byte[] data;

    public ReciverDataModel(String mac, byte[] data) {
        super(mac);
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
