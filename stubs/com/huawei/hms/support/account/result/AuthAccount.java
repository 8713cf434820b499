package com.huawei.hms.support.account.result;

/** Stand-in for a signed-in HUAWEI ID: the authorization code of the sign-in. */
public class AuthAccount {
    private final String authorizationCode;

    public AuthAccount(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }
}
