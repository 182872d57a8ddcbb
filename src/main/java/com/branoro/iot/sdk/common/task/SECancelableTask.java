/*
 * A Callable task that can also be told to cancel.
 */
package com.branoro.iot.sdk.common.task;

import java.util.concurrent.Callable;

/**
 * description：定义可取消的任务
 */
public interface SECancelableTask<V> extends Callable<V> {
    void cancel();
}
