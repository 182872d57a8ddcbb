/*
 * Runs a network call off the main thread and reports the outcome through a Handler. run calls
 * sendRequest and posts a success or failure message. RequestHandlerCallback turns that message
 * into onSuccess or onFail.
 */
package com.soltavan.iotSdk.async;

import android.os.Handler;

import com.soltavan.iotSdk.mode.ResponseBean;

/**
 * 多线程请求
 */
public abstract class AsyncRequest<T> implements Runnable
{
    /**
     * 网络请求
     */
    public abstract ResponseBean<T> sendRequest();

    public abstract void onSuccess(ResponseBean<T> responseBean);

    public abstract void onFail(ResponseBean<T> responseBean);

    protected static final int REQUEST_SUCCESS = 100;
    protected static final int REQUEST_FAIL = 120;

    protected ResponseBean<T> result;

    protected Thread currentThread;

    public void interrupt()
    {
        if (this.currentThread != null)
        {
            currentThread.interrupt();
        }
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that constructs the request, so
     * onSuccess and onFail run on that thread, and it must have a Looper.
     */
    private Handler mHandler = new Handler(new RequestHandlerCallback(this));

    @Override
    public void run()
    {
        currentThread = Thread.currentThread();
        result = sendRequest();
        // Only status "1" counts as success; anything else, including a null result or a null
        // status, is reported as a failure.
        if (result != null && "1".equals(result.getStatus()))
        {
            mHandler.sendMessage(mHandler.obtainMessage(REQUEST_SUCCESS, result));
        }
        else
        {
            // The failure path always gets a non-null bean, so the handler callback can read its
            // fields.
            mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, result != null ? result : new ResponseBean<T>()));
        }

    }
}
