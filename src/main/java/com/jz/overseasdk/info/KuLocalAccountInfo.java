/*
 * Stores one saved local account record for a game: game ID, user ID, login credentials, display
 * name, tokens, application ID, last login time, bind flag and login type. All state is private
 * and moves in and out through matching getters and setters, and no method checks or converts a
 * value. An object is either made empty and filled by setters, or built by the ten-argument
 * constructor, which covers every field except the last login time.
 */
package com.jz.overseasdk.info;

import java.io.Serializable;

public class KuLocalAccountInfo implements Serializable {

    /**
     * 游戏 ID
     */
    private int gameId;

    /**
     * 玩家用户 ID
     */
    private String userId;

    /**
     * 登录账号
     */
    private String account;

    /**
     * 登录密码
     */
    private String password;


    /**
     * 登录账号对应名字
     */
    private String accountName;

    /**
     * 账号 Token
     */
    private String accountToken;

    /**
     * 分配的应用 ID
     */
    private String applicationID;

    /**
     * 最后一次登录的时间
     */
    private String lastLoginTime;

    /**
     * 是否绑定
     */
    private int isBind;

    /**
     * 登录类型
     */
    private int loginType;

    /**
     * 登录后返回
     */
    private String loginToken;



    public String getAccount() {
        return account;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountToken() {
        return accountToken;
    }

    public String getApplicationID() {
        return applicationID;
    }

    public int getGameId() {
        return gameId;
    }

    public int getIsBind() {
        return isBind;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getPassword() {
        return password;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    /**
     * Takes any int, since the class keeps no range for the bind flag. A flag that was never set
     * reads 0.
     */
    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Leaves every String field null and every int field (gameId, isBind, loginType) at 0 until a
     * setter runs.
     */
    public KuLocalAccountInfo() {
    }

    /**
     * Writes out all eleven fields as they are, with null shown as the text null. loginToken is
     * the only string not wrapped in quotes, so an empty token prints as loginToken= with nothing
     * after it.
     */
    @Override
    public String toString() {
        return "KuLocalAccountInfo{" +
                "gameId=" + gameId +
                ", userId='" + userId + '\'' +
                ", account='" + account + '\'' +
                ", password='" + password + '\'' +
                ", accountName='" + accountName + '\'' +
                ", accountToken='" + accountToken + '\'' +
                ", applicationID='" + applicationID + '\'' +
                ", lastLoginTime='" + lastLoginTime + '\'' +
                ", isBind=" + isBind +
                ", loginType=" + loginType +
                ", loginToken=" + loginToken +
                '}';
    }

    /**
     * The parameter list has no lastLoginTime, so an object built here keeps lastLoginTime null
     * until setLastLoginTime is called. Every other argument, null included, is stored unchanged.
     */
    public KuLocalAccountInfo(int gameId, String userId, String account, String password, String accountName, String accountToken, String applicationID, int isBind, int loginType, String loginToken) {
        this.gameId = gameId;
        this.userId = userId;
        this.account = account;
        this.password = password;
        this.accountName = accountName;
        this.accountToken = accountToken;
        this.applicationID = applicationID;
        this.isBind = isBind;
        this.loginType = loginType;
        this.loginToken = loginToken;
    }
}
