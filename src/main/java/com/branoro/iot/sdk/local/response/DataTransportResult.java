/*
 * Holds the raw body of a pass-through reply: parsing a WifiDatagram stores its body bytes as they
 * are and returns this same instance.
 */
package com.branoro.iot.sdk.local.response;

import com.branoro.iot.sdk.common.WifiDatagram;

/**
 * 通用数据透传指令返回数据结果
 *
 */
public class DataTransportResult extends DeviceDataResult {

    /**
     * 接收数据内容
     */
    private byte[] mData;


    public byte[] getData() {
        return mData;
    }

    @Override
    public DeviceDataResult parseDataBytes(WifiDatagram data) {
        this.mData = data.getBody();
        return this;
    }

}
