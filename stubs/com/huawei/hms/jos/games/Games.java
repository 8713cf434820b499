package com.huawei.hms.jos.games;

import android.app.Activity;

/** Stand-in for the HMS games service entry point. */
public final class Games {
    private Games() {
    }

    public static BuoyClient getBuoyClient(Activity activity) {
        return new BuoyClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }
}
