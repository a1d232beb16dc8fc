// Stand-in for the old Weibo SDK class com.weibo.sdk.android.Oauth2AccessToken, written for
// GeneBook. Not the vendor's code: a plain value holder that keeps what is set.
package com.weibo.sdk.android;

/** A Weibo access token and its absolute expiry time (ms since the epoch). */
public class Oauth2AccessToken {
    private String token = "";
    private long expiresTime;

    public Oauth2AccessToken() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }

    /** Absolute expiry, ms since the epoch (0 when unset). */
    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
