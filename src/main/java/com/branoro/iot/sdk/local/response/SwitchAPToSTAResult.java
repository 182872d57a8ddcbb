/*
 * Holds the wifi mode byte that the device returns after a mode switch, taken from the first body
 * byte.
 */
package com.branoro.iot.sdk.local.response;

import com.branoro.iot.sdk.common.WifiDatagram;

/**
 * 切换设备wifi模式
 *
 *
 */
public class SwitchAPToSTAResult extends DeviceDataResult {


    /**
     * 设备wifi模式
     */
    private byte mode;

    /**
     * 获取当前mode
     * @return mode
     */
    public byte getMode() {
        return mode;
    }

    public static SwitchAPToSTAResult parseDataBytes(byte[] data) {
        SwitchAPToSTAResult switchAPToSTAResult = null;

        // Null or empty input gives null rather than an object with mode 0. Any further bytes are
        // ignored.
        if (data != null && data.length > 0) {
            switchAPToSTAResult = new SwitchAPToSTAResult();
            switchAPToSTAResult.mode = data[0];
        }

        return switchAPToSTAResult;
    }

    @Override
    public SwitchAPToSTAResult parseDataBytes(WifiDatagram data) {
        return parseDataBytes(data.getBody());
    }

}
