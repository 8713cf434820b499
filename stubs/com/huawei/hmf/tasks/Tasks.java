package com.huawei.hmf.tasks;

/** Stand-in for the HMS Tasks factory, used by the other HMS stand-ins. */
public final class Tasks {
    private Tasks() {
    }

    public static <T> Task<T> fromResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> fromException(Exception e) {
        return new Task<>(null, e);
    }
}
