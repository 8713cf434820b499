/*
 * Creates the SDK's executors during class initialisation and hands them out through static
 * getters; only the scheduled executor is created on demand, under lock. Static fields initialise
 * top to bottom, so the pool sizes exist before workExecutor is built and INSTANCE exists before
 * defaultExecutor reads its main-thread executor. The work pool is a ThreadPoolExecutor when the
 * runtime name mentions Android and a cached thread pool otherwise.
 */
package com.garvevio.opensdk;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Shared executors for work, main-thread, serial and scheduled tasks, and the factories behind
 * them. Pool sizes come from the CPU count; for example, with 4 CPUs the core size is 5 and the
 * maximum is 9.
 */
public final class ThreadPools {
    private final Executor mainExecutor;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    static final int MAX_POOL_SIZE = (CPU_COUNT * 2) + 1;
    /**
     * With core timeout enabled, this one-second idle limit applies to core threads too; it must
     * stay above zero, because allowCoreThreadTimeOut(true) rejects a zero keep-alive.
     */
    static final long KEEP_ALIVE_SECONDS = 1;
    /**
     * Must stay declared above defaultExecutor, which reads INSTANCE.mainExecutor during class
     * initialisation.
     */
    private static final ThreadPools INSTANCE = new ThreadPools();

    private static final Object lock = new Object();

    private static final ExecutorService workExecutor = isAndroidRuntime() ? newThreadPool() : Executors.newCachedThreadPool();

    private static ScheduledExecutorService scheduledExecutor;

    /**
     * The same object that getMainThreadExecutor returns.
     */
    private static final Executor defaultExecutor = getMainThreadExecutor();

    /**
     * Runs tasks one at a time, in submission order, on a single thread.
     */
    private static final ExecutorService serialExecutor = newSingleThreadExecutor();

    public static void enableCoreThreadTimeOut(ThreadPoolExecutor threadPoolExecutor, boolean enabled) {
        threadPoolExecutor.allowCoreThreadTimeOut(enabled);
    }

    private ThreadPools() {
        this.mainExecutor = new MainThreadExecutor();
    }

    /**
     * The queue is unbounded, so once the core threads are busy, extra tasks wait in it and the
     * pool does not grow past CORE_POOL_SIZE; idle threads exit after KEEP_ALIVE_SECONDS.
     */
    public static ExecutorService newThreadPool() {
        LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue();
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, linkedBlockingQueue);
        enableCoreThreadTimeOut(threadPoolExecutor, true);
        return threadPoolExecutor;
    }

    /**
     * Same pool as above, with thread creation delegated to threadFactory.
     */
    public static ExecutorService newThreadPool(ThreadFactory threadFactory) {
        LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue();
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, linkedBlockingQueue, threadFactory);
        enableCoreThreadTimeOut(threadPoolExecutor, true);
        return threadPoolExecutor;
    }

    public static ExecutorService newSingleThreadExecutor() {
        return Executors.newSingleThreadExecutor();
    }

    public static Executor getMainThreadExecutor() {
        return INSTANCE.mainExecutor;
    }

    public static Executor getWorkExecutor() {
        return workExecutor;
    }

    /**
     * A missing property counts as not Android; Locale.US keeps the lowercasing independent of the
     * device locale.
     */
    private static boolean isAndroidRuntime() {
        String javaRuntimeName = System.getProperty("java.runtime.name");
        if (javaRuntimeName == null) {
            return false;
        }
        String normalizedName = javaRuntimeName.toLowerCase(Locale.US);
        return normalizedName.contains("android");
    }

    public static Executor getDefaultExecutor() {
        return defaultExecutor;
    }

    /**
     * The first call creates a one-thread scheduler, and every later call gets that same instance.
     */
    public static ScheduledExecutorService getScheduledExecutor() {
        synchronized (lock) {
            // created lazily and shared by all callers
            if (scheduledExecutor == null) {
                scheduledExecutor = Executors.newScheduledThreadPool(1);
            }
        }
        return scheduledExecutor;
    }

    public static ExecutorService getSerialExecutor() {
        return serialExecutor;
    }

    private static class MainThreadExecutor implements Executor {
        private MainThreadExecutor() {
        }

        @Override
        public void execute(Runnable runnable) {
            // Posts to the main looper even when already on the main thread, so the task runs
            // later and never inline.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
