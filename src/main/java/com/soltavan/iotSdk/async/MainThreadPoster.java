/*
 * Lazily created singleton that queues Runnables on the main thread's Looper; the holder class
 * defers creation until getInstance is first called.
 */
package com.soltavan.iotSdk.async;

import android.os.Handler;
import android.os.Looper;

/**
 * app通用异步线程回调
 */

public class MainThreadPoster
{
    private Handler mainHandler;

    private static class InstanceHolder
    {
        private static MainThreadPoster INSTANCE = new MainThreadPoster();
    }

    public static MainThreadPoster getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    private MainThreadPoster()
    {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void post(Runnable runnable)
    {
        // The runnable runs later in queue order, not inline.
        mainHandler.post(runnable);
    }

}
