package com.google.android.gms.tasks;

/** Stand-in for the Play services Tasks factory, used by the other Play services stand-ins. */
public final class Tasks {
    private Tasks() {
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception e) {
        return new Task<>(null, e);
    }
}
