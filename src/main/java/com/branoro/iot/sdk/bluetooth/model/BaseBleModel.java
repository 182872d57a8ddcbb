package com.branoro.iot.sdk.bluetooth.model;

/**
 * Base of every model that {@link com.branoro.iot.sdk.bluetooth.BleBluetoothManager} passes to its
 * observers; observers filter on the MAC.
 */
public class BaseBleModel {
    /**
     * Null until set when the no-argument constructor is used.
     */
    private String mac;

    public BaseBleModel() {
    }

    public BaseBleModel(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
