package com.branoro.iot.sdk.bluetooth.callback;

import android.bluetooth.BluetoothGatt;

/**
 * BLE Bluetooth status callback
 */

public interface IBleStatusCallback {

    /**
     * Connection status changed
     * @param gatt
     * @param status
     * @param newState
     */
    void onStateChange(BluetoothGatt gatt, int status, int newState);

    /**
     * Receive data
     *
     * @param mac
     * @param value
     */
    void onReciverData(String mac, byte[] value);

    /**
     * Sending data completed
     *
     * @param mac
     * @param orignValue
     * @param isOK
     */
    void onWriteDataNotify(String mac, byte[] orignValue, boolean isOK);
}
