package androidx.multidex;

import android.content.Context;

/** Stand-in for androidx MultiDex: API 21 and later load every dex file natively, so install has nothing to do. */
public final class MultiDex {
    private MultiDex() {
    }

    /**
     * Loads no secondary dex below API 21 either.
     */
    public static void install(Context context) {
    }
}
