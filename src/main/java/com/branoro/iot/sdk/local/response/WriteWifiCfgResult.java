/*
 * Reads a wifi config write reply as a result byte, where SUCCESS is 0, followed by an optional
 * fail-reason byte.
 */
package com.branoro.iot.sdk.local.response;

import com.branoro.iot.sdk.common.WifiDatagram;

/**
 * <p>
 * 告诉保存的wifi设备数据返回数据
 */
public class WriteWifiCfgResult extends DeviceDataResult {

    public static final byte SUCCESS = 0;

    /**
     * 错误类型
     */
    public byte result;

    /**
     * 失败原因
     */
    public byte failReason;

    /**
     * 是否成功
     */
    public byte getResult() {
        return result;
    }

    /**
     * 错误类型
     */
    public byte getFailReason() {
        return failReason;
    }

    public static WriteWifiCfgResult parseDataBytes(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }

        WriteWifiCfgResult result = new WriteWifiCfgResult();
        result.result = data[0];
        // A one-byte reply sets failReason to 0. Both fields are public, so other code can change
        // them after parsing.
        result.failReason = data.length > 1 ? data[1] : 0;
        return result;
    }

    @Override
    public WriteWifiCfgResult parseDataBytes(WifiDatagram data) {
        return parseDataBytes(data.getBody());
    }
}
