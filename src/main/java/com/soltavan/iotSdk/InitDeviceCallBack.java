package com.soltavan.iotSdk;

/**
 * The initState values run from 1 to 4, and 1 means success.
 */
public interface InitDeviceCallBack {
    /**
     * 初始化成功
     */
    int INIT_DEVICE_SUCCESS = 1;
    /**
     * 初始化失败
     */
    int INIT_DEVICE_FAILED = 2;
    /**
     * sdk未连接
     */
    int SDK_NOT_CONNECTED = 3;
    /**
     * 未发现设备
     */
    int DEVICE_NOT_FOUND = 4;

    /**
     * 回调初始化结果
     * @param device_id
     * @param initState
     */
    void onInitDeviceState(String device_id,int initState);

}
