package com.jz.overseasdk.thirdplatform;

import com.welbelix.gamesdk.paysss.util.MkLog;

/**
 * Base of the third-party managers: logs each line under the manager's own tag, or under its class
 * name when the tag is null.
 */
public abstract class KuBaseManager {

    /**
     * Called for every log line, so it must not log through these methods itself.
     */
    public abstract String setLogTag();

    private String prefix() {
        String tag = setLogTag();
        return (tag == null ? getClass().getSimpleName() : tag) + ": ";
    }

    public void printDebugLog(String msg) {
        MkLog.d(prefix() + msg);
    }

    public void printInfoLog(String msg) {
        MkLog.i(prefix() + msg);
    }

    public void printErrorLog(String msg) {
        MkLog.e(prefix() + msg);
    }
}
