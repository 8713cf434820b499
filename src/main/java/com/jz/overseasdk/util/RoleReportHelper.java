package com.jz.overseasdk.util;

import android.app.Activity;

import com.jz.overseasdk.manager.KuLocalSaveManager;

import api.KuApiRequest;

/**
 * Sends the reported role to the BI address that init gave.
 */
public class RoleReportHelper {
    private static RoleReportHelper instance;

    public static RoleReportHelper getInstance() {
        if (instance == null) {
            instance = new RoleReportHelper();
        }
        return instance;
    }

    public void report(Activity activity) {
        // Reads the stored role at call time, so call this after the role is saved.
        KuApiRequest.getInstance().reportBi(activity, KuLocalSaveManager.getInstance().getKuRoleInfo(), null);
    }
}
