package com.welbelix.fusionsdk.inf;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Application hooks that FusionSDKApplication hands on to its helpers.
 */
public interface IFusionApplication {
    void onCreate(Application application);

    void attachBaseContext(Context context);

    /**
     * Unlike the proxy hook, this one gets the context as well.
     */
    void onConfigurationChanged(Context context, Configuration newConfig);

    void onTerminate(Context context);
}
