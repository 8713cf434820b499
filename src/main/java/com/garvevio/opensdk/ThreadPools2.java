package com.garvevio.opensdk;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Shared executors for work, main-thread, serial and scheduled tasks.
 */
public class ThreadPools2 {

    private static final Object lock = new Object();

    /**
     * Off Android (java.runtime.name without "android") a plain cached pool replaces the
     * Android-specific pool.
     */
    private static final ExecutorService workExecutor = isAndroidRuntime() ? ThreadPools.newThreadPool() : Executors.newCachedThreadPool();

    private static ScheduledExecutorService scheduledExecutor;

    private static final Executor defaultExecutor = ThreadPools.getMainThreadExecutor();

    private static final ExecutorService serialExecutor = ThreadPools.newSingleThreadExecutor();

    ThreadPools2() {
    }

    public static Executor getWorkExecutor() {
        return workExecutor;
    }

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

    public static ScheduledExecutorService getScheduledExecutor() {
        // The lock keeps concurrent first calls from creating two scheduled pools.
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

}
