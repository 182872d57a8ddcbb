/*
 * Turns a reboot reply into a success flag read from the first body byte.
 */
package com.branoro.iot.sdk.local.response;

import com.branoro.iot.sdk.common.WifiDatagram;

/**
 * <p>
 * 设备重启返回数据
 *
 */
public class RebootResult extends DeviceDataResult {

    private boolean isSuccess = false;


    /**
     *是否重启成功
     *
     */
    public boolean isSuccess() {
        return isSuccess;
    }

    public static RebootResult parseDataBytes(byte[] data){
        RebootResult rebootResult = null;
        // Null or empty input yields null. Otherwise a first byte of zero means success, and any
        // other value leaves the flag false.
        if (data != null && data.length > 0) {
            rebootResult = new RebootResult();
            if(data[0] == 0){
                rebootResult.isSuccess = true;
            }
        }

        return rebootResult;
    }

    @Override
    public RebootResult parseDataBytes(WifiDatagram data) {
        return parseDataBytes(data.getBody());
    }
}
