/*
 * Callback receiving either a task's result or the failure that ended it.
 */
package com.branoro.iot.sdk.common.task;

/**
 * description：任务回调
 */
public interface SETaskCallback<V> {
    void onComplete(V result);

    void onFailure(Throwable ex);
}
