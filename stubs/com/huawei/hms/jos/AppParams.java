package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

/** Stand-in for the HMS games init parameters. */
public class AppParams {
    public AppParams(AccountAuthParams params, AntiAddictionCallback antiAddictionCallback) {
    }
}
