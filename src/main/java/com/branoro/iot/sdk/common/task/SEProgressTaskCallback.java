/*
 * Task callback that also receives progress updates as untyped objects.
 */
package com.branoro.iot.sdk.common.task;

/**
 * description：带进度回调的任务回调
 */
public interface SEProgressTaskCallback<V> extends SETaskCallback<V> {
    void onProgressUpdate(Object progress);
}
