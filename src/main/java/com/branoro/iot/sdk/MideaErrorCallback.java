package com.branoro.iot.sdk;

import com.branoro.iot.sdk.entity.MideaErrorMessage;

/**
 * 失败回调接口, 供各类结果回调继承
 */
public interface MideaErrorCallback {

    /**
     * 请求失败回调
     *
     * @param errMsg 错误信息
     */
    void onError(MideaErrorMessage errMsg);
}
