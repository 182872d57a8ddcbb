/*
 * Immutable wrapper for one scan callback result: a failure carries its code and a null device,
 * while a found device carries its scan record and signal strength.
 */
package com.branoro.iot.sdk.bluetooth.model;

import android.bluetooth.BluetoothDevice;

/**
 * One scan result; a non-zero code is a scan failure and carries no device.
 */
public class BleDeviceModel extends BaseBleModel {
    private final int code;
    private final BluetoothDevice device;
    private final byte[] scanRecord;
    private final int rssi;

    public BleDeviceModel(int code, BluetoothDevice device, byte[] scanRecord, int rssi) {
        // The mac handed to the base model is the device address, or null for a failure result
        // that has no device.
        super(device != null ? device.getAddress() : null);
        this.code = code;
        this.device = device;
        this.scanRecord = scanRecord;
        this.rssi = rssi;
    }

    public int getCode() {
        return code;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public int getRssi() {
        return rssi;
    }
}
