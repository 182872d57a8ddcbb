/*
 * Lazily creates shared, process-wide executors on first request. Each getter reads its static
 * field without a lock, then takes the class lock and checks again before creating anything. Every
 * thread is a daemon with a fixed name for each pool. The worker executor runs one task at a time
 * in submission order. The cache executor grows as needed and reuses idle threads.
 */
package com.branoro.iot.sdk.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ThreadCache {

    /**
     * Read once when the class loads. On a 4-processor machine the fixed task pool is sized 4 * 2
     * + 4 = 12 threads.
     */
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * 执行客户端任务的线程池
     */
    private static ExecutorService sTaskThreadPool;

    /**
     * 可复用的线程池
     */
    private static ExecutorService sCacheThreadPool;

    /**
     * 普通线程池
     */
    private static ExecutorService sWorkThread;

    /**
     * 获取工作线程池(顺序执行)
     * @return  ExecutorService
     */
    public static ExecutorService getWorkerThread() {
        // Fast path: once the field is set, later calls skip the lock.
        if (sWorkThread == null) {
            synchronized (ThreadCache.class) {
                // The recheck under the lock stops two callers who both saw null from each
                // building an executor.
                if (sWorkThread == null) {
                    // A single thread runs every submitted task in order, so tasks here never
                    // overlap.
                    sWorkThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, "SLK_ThreadPool");
                            // Daemon threads do not keep the JVM running, so queued work may be
                            // abandoned at exit.
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
                }
            }
        }

        return sWorkThread;
    }

    /**
     * 获取异步发送请求的线程池
     *
     * @return 获取异步发送请求的线程池
     */
    public static ExecutorService getTaskThreadPool() {
        if (sTaskThreadPool == null) {
            synchronized (ThreadCache.class) {
                if (sTaskThreadPool == null) {
                    sTaskThreadPool = Executors.newFixedThreadPool(CPU_COUNT * 2 + 4, new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, "SLK_Task_ThreadPool");
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
                }
            }
        }

        return getCacheThreadPool();
    }

    /**
     * 获取缓存线程池
     *
     * @return 缓存线程池
     */
    public static ExecutorService getCacheThreadPool() {
        if (sCacheThreadPool == null) {
            synchronized (ThreadCache.class) {
                if (sCacheThreadPool == null) {
                    // A cached pool has no upper bound on threads; idle threads are reused and are
                    // ended after sixty seconds without work.
                    sCacheThreadPool = Executors.newCachedThreadPool(new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, "SLK_Cache_ThreadPool");
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
                }
            }
        }

        return sCacheThreadPool;
    }
}
