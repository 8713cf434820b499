/*
 * Optional reflective bridge to a plugin class that may not be packaged. initPlugin looks the
 * class up by name and calls its static getInstance; openTp later calls openActivity on that
 * instance. Both steps catch every Throwable and only log it. If the class is absent or initPlugin
 * never ran, openTp returns without doing anything.
 */
package com.jz.overseasdk.thirdplatform.tp;

import android.app.Activity;
import android.util.Log;

public class KuTpPluginFactory {
    private static KuTpPluginFactory instance;
    Class singletonClass;
    Object singletonInstance;
    /**
     * Holds the runtime class name and is used as the tag for every log line.
     */
    private final String tag = this.getClass().toString();
    private KuTpPluginFactory() {
    }

    public static KuTpPluginFactory getInstance() {
        if (instance == null) {
            instance = new KuTpPluginFactory();
        }

        return instance;
    }

    /**
     * True only when initPlugin found the class and its getInstance returned a non-null object;
     * each missing piece logs its own error.
     */
    public boolean iClassAndSingletonHave() {
        if (singletonClass == null) {
            Log.e(tag, "clwuysingletonClass null");
            return false;
        }
        if (singletonInstance == null) {
            Log.e(tag, " clwuysingletonInstence null");
            return false;
        }
        return true;
    }

    public void initPlugin() {
        try {
            // Fails with ClassNotFoundException when the plugin is not packaged; the catch below
            // leaves both fields null.
            singletonClass = Class.forName("com.zcehzgr.hawdmoab.TpOpenController");
            Log.e(tag, "initPlugin:singletonClass   " + singletonClass);
            if (singletonClass != null) {
                // getInstance is invoked as a static method (null receiver) that takes no
                // arguments.
                singletonInstance = singletonClass.getDeclaredMethod("getInstance").invoke(null);
            }
        } catch (Throwable throwable) {
            Log.e(tag, "clwuysingletonClass initPlugin e" + throwable.toString());
        }
    }


    /**
     * Needs initPlugin to have succeeded first. The call is looked up by its exact signature
     * (Activity, int, String, String), so a plugin with any other signature ends in the catch and
     * nothing opens.
     */
    public void openTp(Activity activity, int code, String stripe, String ou) {
        Log.e(tag, "clwuyinit:" + tag);

        if (!iClassAndSingletonHave()) {
            return;
        }

        try {
            Log.e(tag, "code: " + code);
            Log.e(tag, "msg: " + stripe);
            Log.e(tag, "ou: " + ou);
            singletonClass.getDeclaredMethod("openActivity", Activity.class, int.class, String.class, String.class).invoke(singletonInstance, activity, code, stripe, ou);
        } catch (Throwable throwable) {
            Log.e(tag, "clwuyinit e" + throwable.toString());
        }
    }

}
