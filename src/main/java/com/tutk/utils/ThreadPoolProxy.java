/*
 * Wraps two executors: a per-instance ThreadPoolExecutor built lazily from the sizes given to the
 * constructor, and a process-wide scheduled pool of five daemon threads for delayed tasks. Every
 * public call first runs its init method, which rebuilds the executor when it is missing, shut
 * down or terminated, so callers need no setup or restart step.
 */
package com.tutk.utils;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolProxy {
	// 核心工作线程
	private int corePoolSize;
	// 核心线程+临时线程
	private int maximumPoolSize;
	// 存活时间（毫秒）
	private int keepAliveTime;

	private ThreadPoolExecutor executor;

	public ThreadPoolProxy(int corePoolSize, int maximumPoolSize, int keepAliveTime) {
		super();
		this.corePoolSize = corePoolSize;
		this.maximumPoolSize = maximumPoolSize;
		this.keepAliveTime = keepAliveTime;
	}

	public void initTreadPoolExecutor() {

		// 确保对象是空才进行创建，防止多线程访问对象时，引起线程安全问题(双重检查)
		if (executor == null || executor.isShutdown() || executor.isTerminated()) {
			synchronized (ThreadPoolProxy.class) {
				if (executor == null || executor.isShutdown() || executor.isTerminated()) {
					TimeUnit unit = TimeUnit.MILLISECONDS;
					LinkedBlockingDeque<Runnable> workQueue = new LinkedBlockingDeque<Runnable>();
					// The queue is unbounded, so once corePoolSize threads are busy new tasks wait
					// in the queue instead of starting extra threads; DiscardPolicy drops rejected
					// tasks without an exception.
					RejectedExecutionHandler handler = new ThreadPoolExecutor.DiscardPolicy();

					executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
				}
			}

		}

	}

	public Future<?> submit(Runnable task) {
		initTreadPoolExecutor();
		return executor.submit(task);
	}

	public void execute(Runnable command) {
		initTreadPoolExecutor();
		executor.execute(command);
	}

	/**
	 * Removes the task only while it still waits in the queue; a task already running keeps going.
	 */
	public void remove(Runnable command) {
		initTreadPoolExecutor();
		executor.remove(command);
	}


	// 定时任务
	private static ScheduledThreadPoolExecutor scheduledExecutor;

	// 单例创建对象
	private static void initScheduledExecutor() {
		// 确保对象是空才进行创建，防止多线程访问对象时，引起线程安全问题(双重检查)
		if (scheduledExecutor == null || scheduledExecutor.isShutdown() || scheduledExecutor.isTerminated()) {
			synchronized (ThreadPoolProxy.class) {
				if (scheduledExecutor == null || scheduledExecutor.isShutdown() || scheduledExecutor.isTerminated()) {
					ThreadFactory factory = new ThreadFactory() {
						@Override
						public Thread newThread(Runnable r) {
							Thread thread = new Thread(r);
							// Daemon threads keep pending scheduled tasks from holding the JVM
							// open.
							thread.setDaemon(true);
							return thread;
						}
					};
					// 允许多个定时任务并行执行
					scheduledExecutor = new ScheduledThreadPoolExecutor(5, factory);
				}
			}
		}
	}

	/**
	 * delay is in milliseconds; e.g. schedule(r, 500) runs r once, about half a second later.
	 */
	public static ScheduledFuture<?> schedule(Runnable command, long delay) {
		initScheduledExecutor();
		return scheduledExecutor.schedule(command, delay, TimeUnit.MILLISECONDS);
	}
}
