package com.branoro.iot.sdk.local.response;

import com.branoro.iot.sdk.common.WifiDatagram;

/**
 * 设备数据返回结果基类
 */
public abstract class DeviceDataResult {

    /**
     * 将网络数据包转换为内存对象
     *
     * @param data 网络数据
     * @return 数据对象
     */
    public abstract DeviceDataResult parseDataBytes(WifiDatagram data);
}
