/*
 * Keeps four strings describing a signed-in account: ID, name, access token and login type, with
 * getters, setters, a filled constructor and a text form.
 */
package com.jz.overseasdk.info;

public class KuUserInfo {

    private String accountID;
    private String accountName;
    private String accessToken;
    private String loginType;

    /**
     * All four fields start as empty strings, so a fresh object returns "" rather than null from
     * each getter.
     */
    public KuUserInfo() {
        accountID       = "";
        accountName     = "";
        accessToken     = "";
        loginType       = "";
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccountID() {
        return accountID;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    /**
     * accountID is the only value printed without quotes, so an empty ID shows as accountID=
     * followed directly by the comma.
     */
    @Override
    public String toString() {
        return "KuUserInfo{" +
                "accountID=" + accountID +
                ", accountName='" + accountName + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", loginType='" + loginType + '\'' +
                '}';
    }

    /**
     * Arguments are stored unchanged. Unlike the no-argument constructor, this one does not
     * replace nulls with empty strings.
     */
    public KuUserInfo(String accountID, String accountName, String accessToken, String loginType) {
        this.accountID = accountID;
        this.accountName = accountName;
        this.accessToken = accessToken;
        this.loginType = loginType;
    }
}
