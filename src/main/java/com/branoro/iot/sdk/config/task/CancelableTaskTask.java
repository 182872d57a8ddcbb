/*
 * Base for runnable tasks that need a main-thread timer: a Handler bound to the main looper
 * forwards each message to handleMessage, which subclasses override, for example to react to
 * MSG_TIMEOUT. Unless overridden, handleMessage consumes the message and cancel returns false.
 */
package com.branoro.iot.sdk.config.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 抽象的可取消配置任务对象，可以拓展成同一个对象超时检测和取消
 */
public abstract class CancelableTaskTask implements Runnable{
    protected static final int MSG_TIMEOUT = 0X0001;
    protected final Handler mMainHandler  = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return CancelableTaskTask.this.handleMessage(msg);
        }
    });

    @SuppressWarnings("all")
    protected boolean handleMessage(Message msg) {
        return true;
    }

    public boolean cancel() {
        return false;
    }

    public final boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

}
