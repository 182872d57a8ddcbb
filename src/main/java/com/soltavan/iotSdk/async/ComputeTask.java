/*
 * Runs compute on the executing thread, then hands its result to deliver on the main thread
 * through MainThreadPoster.
 */
package com.soltavan.iotSdk.async;

/**
 * app通用异步线程回调
 */
public abstract class ComputeTask<T> implements Runnable
{
    public abstract T compute();

    public abstract void deliver(T result);

    @Override
    public void run()
    {
        T result = compute();
        MainThreadPoster.getInstance().post(new DeliverResultTask(this, result));
    }

}
