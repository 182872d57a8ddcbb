package com.branoro.iot.sdk.bluetooth.model;

/**
 * Connection state change of one device (BluetoothProfile.STATE_*).
 */
public class StateModel extends BaseBleModel {
    /**
     * Compare against BluetoothProfile.STATE_* constants; the value is not checked.
     */
    private final int newState;

    public StateModel(String mac, int newState) {
        super(mac);
        this.newState = newState;
    }

    public int getNewState() {
        return newState;
    }
}
