package com.branoro.iot.sdk.bluetooth.filter;

import com.branoro.iot.sdk.bluetooth.model.BleDeviceModel;

/**
 * Filter applied to each scanned device before it reaches the upper layer; return true to keep the
 * device, false to drop it.
 */
public interface IFilter {

    /**
     * If this method returns true, the data will be returned, if it returns false, it will be filtered
     * @param bleDeviceModel
     * @return Whether to push data to the upper layer
     */
    boolean filter(BleDeviceModel bleDeviceModel);
}
