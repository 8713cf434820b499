package com.garvevio.opensdk.util.channel;

import android.app.Activity;

/**
 * The distribution channel is the store that installed the app, "" when unknown.
 */
public class ChannelResolver {

    public static String resolve(Activity activity) {
        try {
            // The installer is null for sideloaded or adb installs, which gives "". The call is
            // deprecated from API 30 but still answers.
            String installer = activity.getPackageManager().getInstallerPackageName(activity.getPackageName());
            return installer == null ? "" : installer;
        } catch (Exception e) {
            return "";
        }
    }
}
