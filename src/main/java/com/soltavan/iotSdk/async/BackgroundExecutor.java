/*
 * Shares one lazily created cached thread pool for background work; both submit overloads and
 * shutdown reach it through getExecutor.
 */
package com.soltavan.iotSdk.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * app后台线程池
 *
 */
public class BackgroundExecutor
{
    private static ExecutorService executor;

    private BackgroundExecutor()
    {
    }

    public static void submit(AsyncRequest command)
    {
        getExecutor().submit(command);
    }

    /**
     * Synchronized so concurrent first calls create only one pool; after shutdown this same pool
     * is still returned.
     */
    private synchronized static ExecutorService getExecutor()
    {
        if (executor == null)
        {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    public static void submit(Runnable command)
    {
        getExecutor().submit(command);
    }

    /**
     * Shutdown background executor
     */
    public static void shutdown()
    {
        getExecutor().shutdown();
    }
}
