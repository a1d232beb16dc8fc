// Stand-in for the Sina Weibo SDK class com.sina.weibo.sdk.auth.Oauth2AccessToken, written for
// GeneBook. Not the vendor's code: a plain value holder that keeps what is set.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * A Weibo access token with the user's uid and its absolute expiry time (ms since the epoch).
 */
public class Oauth2AccessToken {
    private String uid = "";
    private String token = "";
    private long expiresTime;

    public Oauth2AccessToken() {
    }

    /**
     * Reads the sign-in result Bundle: "access_token", "expires_in" (seconds, a String) and
     * "uid". Returns null when the Bundle is null.
     */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        if (values == null) {
            return null;
        }
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setToken(values.getString("access_token"));
        token.setExpiresIn(values.getString("expires_in"));
        token.setUid(values.getString("uid"));
        return token;
    }

    /** True while the token is non-empty and not expired. */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid == null ? "" : uid;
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

    /** Sets the expiry to {@code expiresIn} seconds from now; a bad or missing value leaves it. */
    private void setExpiresIn(String expiresIn) {
        if (TextUtils.isEmpty(expiresIn) || "0".equals(expiresIn)) {
            return;
        }
        try {
            setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn.trim()) * 1000L);
        } catch (NumberFormatException e) {
            // leave the expiry as it was
        }
    }
}
