/*
 * Holds a signed-in user's profile, access token and expiry, and decides through isValid whether
 * the session can still be used.
 */
package com.garvevio.opensdk;

import com.garvevio.opensdk.util.DebugLog;

public class LoginSession {
    private String accessToken;
    private String avatarUrl;
    private String email;
    /**
     * Compared against the scaled clock in isExpired; 0 or any negative value means the session
     * never expires.
     */
    private long expireTime;
    private String nickname;
    private String phone;
    private String userId;

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String str) {
        this.userId = str;
    }

    public void setExpireTime(long j) {
        this.expireTime = j;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String str) {
        this.phone = str;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    /**
     * Needs a non-null token and no expiry; an empty-string token still passes the null check.
     */
    public boolean isValid() {
        return this.accessToken != null && !isExpired();
    }

    /**
     * The clock is System.currentTimeMillis() divided by 1000000, so expireTime is compared on
     * that scale: at 5,000,000,000 ms the scaled value is 5000, so an expireTime of 5000 counts as
     * expired and 5001 does not.
     */
    private boolean isExpired() {
        long currentTimeMillis = System.currentTimeMillis() / 1000000;
        DebugLog.debug("expire = " + this.expireTime + ", current = " + currentTimeMillis);
        long j = this.expireTime;
        return j > 0 && j <= currentTimeMillis;
    }

    public void setNickname(String str) {
        this.nickname = str;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setEmail(String str) {
        this.email = str;
    }

    public String getEmail() {
        return this.email;
    }

    public void setAccessToken(String str) {
        this.accessToken = str;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public void setAvatarUrl(String str) {
        this.avatarUrl = str;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }
}
