package com.branoro.iot.sdk.bluetooth.model;

/**
 * Result of writing one payload to a device.
 */
public class WriteDataModel extends BaseBleModel {
    /**
     * One result per payload; false reports a failed write to this MAC.
     */
    private final boolean success;

    public WriteDataModel(String mac, boolean success) {
        super(mac);
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
