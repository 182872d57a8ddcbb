package com.branoro.iot.sdk;

/**
 * 带数据的结果回调接口
 *
 * @param <T> 结果数据类型
 */
public interface MideaDataCallback<T> extends MideaErrorCallback {

    /**
     * 请求成功回调
     *
     * @param data 结果数据
     */
    void onComplete(T data);
}
