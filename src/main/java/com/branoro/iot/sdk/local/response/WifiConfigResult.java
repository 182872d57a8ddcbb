/*
 * Wraps the one-byte error code of a wifi config reply. The code is compared with the RESULT_
 * constants, where 0 means the settings were saved.
 */
package com.branoro.iot.sdk.local.response;

import com.branoro.iot.sdk.common.WifiDatagram;

/**
 * <p>
 * 告诉保存的wifi设备数据返回数据
 */
public class WifiConfigResult extends DeviceDataResult {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILED_SSID_INVALID = 1;
    public static final int RESULT_FAILED_PASSWORD_INVALID = 2;
    public static final int RESULT_FAILED_BSSID_INVALID = 3; // mac地址验证失败

    private byte errorCode;

    /**
     * 0 保存成功
     * 1 ssid字符存在中文，ASCII无法描述
     * 2 密码无法用ASCII描述
     * 3 mac地址验证失败
     */
    public byte getErrorCode() {
        return errorCode;
    }

    @Override
    public DeviceDataResult parseDataBytes(WifiDatagram data) {
        return parseDataBytes(data.getBody());
    }

    /**
     * Returns null for a null or empty body, so callers of either parse method must check for null
     * before reading the code. Bytes after the first are ignored.
     */
    public static WifiConfigResult parseDataBytes(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }

        WifiConfigResult result = new WifiConfigResult();
        result.errorCode = data[0];
        return result;
    }
}
