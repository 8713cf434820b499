/*
 * Hands the Application to KuApplicationManager right after the framework's attachBaseContext and
 * onCreate steps. Facebook app event logging is activated only after the manager's onCreate hook
 * has run.
 */
package com.jz.overseasdk;

import android.app.Application;
import android.content.Context;

import com.facebook.appevents.AppEventsLogger;
import com.jz.overseasdk.manager.KuApplicationManager;

public class KuApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        KuApplicationManager.onApplicationAttachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        KuApplicationManager.onApplicationOnCreate(this);
        AppEventsLogger.activateApp(this);
    }
}
