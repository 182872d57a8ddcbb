/*
 * Presents the body of a device ID write reply as a hex string, built by Util.bytesToHexString
 * from the whole body.
 */
package com.branoro.iot.sdk.local.response;

import com.branoro.iot.sdk.common.WifiDatagram;
import com.branoro.iot.sdk.common.utils.Util;

/**
 * Write DeviceID.
 */
public class WriteDeviceIDResult extends DeviceDataResult {

    private String deviceID;

    /**
     * getDeviceID
     * @return deviceID
     */
    public String getDeviceID() {
        return deviceID;
    }

    public static WriteDeviceIDResult parseDataBytes(byte[] data) {
        // A null or empty body yields null instead of an empty ID string.
        if (data == null || data.length == 0) {
            return null;
        }

        WriteDeviceIDResult result = new WriteDeviceIDResult();
        result.deviceID = Util.bytesToHexString(data);
        return result;
    }

    @Override
    public DeviceDataResult parseDataBytes(WifiDatagram data) {
        return parseDataBytes(data.getBody());
    }

}
