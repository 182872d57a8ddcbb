/*
 * Carries one computed result to the main thread and passes it to the owning ComputeTask's deliver
 * when run.
 */
package com.soltavan.iotSdk.async;

/**
 * app通用异步线程回调
 */

class DeliverResultTask implements Runnable
{
    final ComputeTask callback;
    final Object result;

    DeliverResultTask(ComputeTask callback, Object result)
    {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run()
    {
        callback.deliver(result);
    }
}
