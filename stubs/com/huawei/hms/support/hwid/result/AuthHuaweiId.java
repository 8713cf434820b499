package com.huawei.hms.support.hwid.result;

import com.huawei.hms.support.account.result.AuthAccount;

/** Stand-in for a signed-in HUAWEI ID of the older hwid API. */
public class AuthHuaweiId extends AuthAccount {
    public AuthHuaweiId(String authorizationCode) {
        super(authorizationCode);
    }
}
