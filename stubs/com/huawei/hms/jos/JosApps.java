package com.huawei.hms.jos;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the HMS games entry point. */
public final class JosApps {
    private JosApps() {
    }

    public static JosAppsClient getJosAppsClient(Activity activity) {
        return new JosAppsClient();
    }

    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient();
    }
}
