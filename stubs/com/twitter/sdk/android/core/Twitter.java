package com.twitter.sdk.android.core;

/** Stand-in for Twitter Kit's entry point: remembers that it was started. */
public final class Twitter {
    private static boolean initialized;

    private Twitter() {
    }

    public static void initialize(TwitterConfig config) {
        initialized = true;
    }

    /** Whether initialize has run. */
    public static boolean isInitialized() {
        return initialized;
    }
}
