/*
 * Holds the strings a login returns: two tokens, a user ID, a username and a user type. Each is
 * read and written through a plain getter/setter pair, and the whole object is serializable. The
 * no-argument constructor gives every field a non-null default. The five-argument constructor
 * stores its arguments exactly as passed.
 */
package com.jz.overseasdk.info;

import java.io.Serializable;

public class KuApiLoginInfo implements Serializable {

    /**
     * 登录之后返回
     */
    private String loginAccessToken;

    /**
     * 登录之后返回
     */
    private String loginToken;

    /**
     * 获取用户 ID
     */
    private String userId;

    /**
     * 登录的用户名
     */
    private String username;

    /**
     * 登录用户类型
     */
    private String loginUserType;

    /**
     * Every string starts empty except loginUserType, which starts as "-1" rather than "". A fresh
     * object therefore never returns null from any getter until a setter is given null.
     */
    public KuApiLoginInfo() {
        loginAccessToken    = "";
        loginToken          = "";
        userId              = "";
        username            = "";
        loginUserType       = "-1";
    }

    public String getLoginAccessToken() {
        return loginAccessToken;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getLoginUserType() {
        return loginUserType;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setLoginAccessToken(String loginAccessToken) {
        this.loginAccessToken = loginAccessToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setLoginUserType(String loginUserType) {
        this.loginUserType = loginUserType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        return "KuApiLoginInfo{" +
                "loginAccessToken='" + loginAccessToken + '\'' +
                ", loginToken='" + loginToken + '\'' +
                ", userId='" + userId + '\'' +
                ", username='" + username + '\'' +
                ", loginUserType='" + loginUserType + '\'' +
                '}';
    }

    /**
     * No default is applied here. A null argument stays null, and loginUserType is whatever the
     * caller passes, not "-1".
     */
    public KuApiLoginInfo(String loginAccessToken, String loginToken, String userId, String username, String loginUserType) {
        this.loginAccessToken = loginAccessToken;
        this.loginToken = loginToken;
        this.userId = userId;
        this.username = username;
        this.loginUserType = loginUserType;
    }

    /**
     * Returns the constant 1L. It is a static method, not a field, and reads no instance state.
     */
    public static long getSerialVersionUID() {
        return 1L;
    }
}
