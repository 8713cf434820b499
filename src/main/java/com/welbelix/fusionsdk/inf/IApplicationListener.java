package com.welbelix.fusionsdk.inf;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * A proxy application (the channel's SDK<name>Application or the game's own, named by
 * FS_GAME_PROXY_APPLICATION_NAME), created by name with a no-argument constructor.
 */
public interface IApplicationListener {
    void onProxyCreate(Application application);

    void onProxyAttachBaseContext(Context context);

    void onProxyConfigurationChanged(Configuration newConfig);

    /**
     * Android does not call Application.onTerminate on real devices, so code here may never run.
     */
    void onTerminate();
}
