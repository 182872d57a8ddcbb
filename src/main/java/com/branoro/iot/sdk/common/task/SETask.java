/*
 * Runs a body on the ThreadCache task pool and posts its result, or any Throwable it raises, to
 * the main thread through a Handler on the main looper. The body is either the SECancelableTask
 * given to the constructor or an override of call; a task built with the no-argument constructor
 * needs that override. cancel sets a flag that is checked before posting, stops the body, and
 * interrupts the pool thread.
 */
package com.branoro.iot.sdk.common.task;

import android.os.Handler;
import android.os.Looper;

import com.branoro.iot.sdk.common.ThreadCache;

import java.util.concurrent.Future;

/**
 * description：在任务线程池中执行的可取消任务. 执行体为构造时传入的{@link SECancelableTask}, 或由子类重写{@link #call()};
 * 结果在主线程回调, 已取消的任务不再回调.
 */
public class SETask<V> {

    private final SECancelableTask<V> mTask;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile Future<?> mFuture;
    /**
     * Volatile because cancel runs on the caller's thread while the pool thread reads the flag
     * before posting.
     */
    private volatile boolean mCanceled;

    public SETask() {
        this(null);
    }

    public SETask(SECancelableTask<V> task) {
        mTask = task;
    }

    /**
     * 任务执行体, 在任务线程中运行
     */
    protected V call() throws Exception {
        return mTask.call();
    }

    /**
     * 取消时调用, 用于停止执行体
     */
    protected void onCancel() {
        if (mTask != null) {
            mTask.cancel();
        }
    }

    public SETask<V> submit(final SETaskCallback<V> callback) {
        mFuture = ThreadCache.getTaskThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                // The catch covers Throwable, so errors as well as exceptions from call reach
                // onFailure.
                try {
                    final V result = call();
                    if (!mCanceled && callback != null) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onComplete(result);
                            }
                        });
                    }
                } catch (final Throwable ex) {
                    if (!mCanceled && callback != null) {
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(ex);
                            }
                        });
                    }
                }
            }
        });
        return this;
    }

    public void cancel() {
        mCanceled = true;
        onCancel();
        Future<?> future = mFuture;
        if (future != null) {
            future.cancel(true);
        }
    }
}
