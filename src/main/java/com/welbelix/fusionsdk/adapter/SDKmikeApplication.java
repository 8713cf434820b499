package com.welbelix.fusionsdk.adapter;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.facebook.appevents.AppEventsLogger;
import com.jz.overseasdk.manager.KuApplicationManager;
import com.welbelix.fusionsdk.inf.IApplicationListener;

/**
 * The mike channel's proxy application, built by name by FsApplicationHelper: it runs the Ku
 * SDK's start-up (the steps of KuApplication) under FusionSDKApplication.
 */
public class SDKmikeApplication implements IApplicationListener {

    @Override
    public void onProxyCreate(Application application) {
        // The Ku SDK starts before Facebook app events are turned on for the application.
        KuApplicationManager.onApplicationOnCreate(application);
        AppEventsLogger.activateApp(application);
    }

    @Override
    public void onProxyAttachBaseContext(Context context) {
        // Android calls attachBaseContext before onCreate, so this Ku step comes before
        // onProxyCreate.
        KuApplicationManager.onApplicationAttachBaseContext(context);
    }

    /**
     * Configuration changes and terminate need nothing from the Ku SDK here.
     */
    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onTerminate() {
    }
}
