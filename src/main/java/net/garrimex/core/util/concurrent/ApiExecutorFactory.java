package net.garrimex.core.util.concurrent;

import android.os.Handler;
import android.os.Looper;

public class ApiExecutorFactory {
    private static final HandlerExecutor HANDLER_EXECUTOR = new HandlerExecutor();

    public static HandlerExecutor getHandlerExecutor() {
        return HANDLER_EXECUTOR;
    }

    public static class HandlerExecutor {
        public void runOnUiThread(Runnable runnable) {
            // Always posts, even from the main thread, so the runnable runs later and never
            // inline.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
