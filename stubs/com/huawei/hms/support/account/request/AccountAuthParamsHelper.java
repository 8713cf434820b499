package com.huawei.hms.support.account.request;

/** Stand-in for the HUAWEI ID sign-in parameter builder. The stand-in always hands out an authorization code. */
public class AccountAuthParamsHelper {
    public AccountAuthParamsHelper(AccountAuthParams params) {
    }

    public AccountAuthParamsHelper setAuthorizationCode() {
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams();
    }
}
