package com.branoro.iot.sdk;

/**
 * <p>
 * 网络请求结果回调接口
 * <p>
 * <li> {@link MideaCallback#onComplete()} 请求成功回调</li>
 * <li> {@link MideaCallback#onFailed(int, String)} 请求失败回调</li>
 *
 */
public interface MideaCallback extends MideaErrorCallback {

    /**
     * Called when the request succeeds. Failures arrive through onFailed inherited from
     * MideaErrorCallback, not here.
     */
    void onComplete();
}
