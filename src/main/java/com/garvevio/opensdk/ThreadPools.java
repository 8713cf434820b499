package com.garvevio.opensdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Holds one shared executor that posts work to the main thread. Pool sizes come from the CPU
 * count; for example, with 4 CPUs the core size is 5 and the maximum is 9.
 */
public final class ThreadPools {
    private final Executor mainExecutor;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    static final int MAX_POOL_SIZE = (CPU_COUNT * 2) + 1;
    static final long KEEP_ALIVE_SECONDS = 1;
    private static final ThreadPools INSTANCE = new ThreadPools();

    public static void enableCoreThreadTimeOut(ThreadPoolExecutor threadPoolExecutor, boolean z) {
        threadPoolExecutor.allowCoreThreadTimeOut(z);
    }

    private ThreadPools() {
        this.mainExecutor = new MainThreadExecutor();
    }

    /**
     * The work queue is an unbounded LinkedBlockingQueue, so ThreadPoolExecutor queues tasks
     * instead of adding threads beyond the core size. Core threads may time out, so idle threads
     * exit after KEEP_ALIVE_SECONDS (1 s) and an idle pool holds no threads.
     */
    public static ExecutorService newThreadPool() {
        LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue();
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, linkedBlockingQueue);
        enableCoreThreadTimeOut(threadPoolExecutor, true);
        return threadPoolExecutor;
    }

    /**
     * Same sizing and timeout as the no-argument version; only thread creation goes through the
     * given factory.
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

    private static class MainThreadExecutor implements Executor {
        private MainThreadExecutor() {
        }

        @Override
        public void execute(Runnable runnable) {
            // A new Handler is built per call but always targets the main looper, so tasks run in
            // post order on the UI thread.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
