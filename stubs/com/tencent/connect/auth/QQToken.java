// Stand-in for the QQ Connect SDK class com.tencent.connect.auth.QQToken (with its obfuscated
// getters), written for GeneBook. Not the vendor's code.
package com.tencent.connect.auth;

/**
 * The session of one app ID: access token, openid and expiry. The project reads it through the
 * obfuscated getters {@link #c()}, {@link #d()} and {@link #f()}.
 */
public class QQToken {
    private String accessToken;
    private String openId;
    private long expiresInSeconds;
    /** Absolute expiry, ms since the epoch; 0 when no token is set. */
    private long expireAtMillis;

    /** The stand-in keeps no app ID: nothing is sent to QQ. */
    public QQToken(String appId) {
    }

    /** [getAccessToken] The access token, or null when signed out. */
    public String c() {
        return accessToken;
    }

    /** [getOpenId] The openid, or null when signed out. */
    public String d() {
        return openId;
    }

    /** [getExpireTimeInSecond] The token lifetime in seconds as given at sign-in; 0 when signed out. */
    public long f() {
        return expiresInSeconds;
    }

    /**
     * Sets the access token and its lifetime in seconds (a decimal string, as the SDK takes it). An
     * unparsable lifetime counts as 0, so the session is then not valid.
     */
    public void setAccessToken(String token, String expiresInSecondsText) {
        long seconds = 0;
        if (expiresInSecondsText != null) {
            try {
                seconds = Long.parseLong(expiresInSecondsText.trim());
            } catch (NumberFormatException e) {
                seconds = 0;
            }
        }
        accessToken = token;
        expiresInSeconds = seconds;
        expireAtMillis = token == null ? 0 : System.currentTimeMillis() + seconds * 1000L;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** True while a non-empty token is set and has not expired. */
    public boolean isSessionValid() {
        return accessToken != null && accessToken.length() > 0
                && System.currentTimeMillis() < expireAtMillis;
    }

    /** Forgets token, openid and expiry. */
    public void clear() {
        accessToken = null;
        openId = null;
        expiresInSeconds = 0;
        expireAtMillis = 0;
    }
}
