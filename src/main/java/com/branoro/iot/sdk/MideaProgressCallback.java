package com.branoro.iot.sdk;

import java.util.Map;

/**
 * 设备配置进度回调接口
 *
 *
 * @param <T>
 * @param <Progress>
 */
public interface MideaProgressCallback<T, Progress> extends MideaDataCallback<T> {

    /**
     * 通知调用方更新设备配置进度，将过程进度保存于Progress参数
     *
     * @param progress 进度信息
     */
    void onProgressUpdate(Progress progress);

    /**
     * 当配置未能成功执行直到配置结束时，有且只有一次回调
     *
     * @param deviceId  待配置的设备ID
     * @param errorCode 失败码
     */
    void onLastErrorReport(String deviceId, String subDeviceId, int errorCode, Map<String, Object> stepInfo);
}
