// Helper of the QQ Connect stand-in, written for GeneBook. It is not a class of the real SDK;
// it holds the test-account rules that the stand-in classes com.tencent.tauth.l and
// com.tencent.connect.a_2 share.
package com.tencent.connect.auth;

import android.os.Handler;
import android.os.Looper;

/**
 * The QQ sign-in stand-in signs in the test account named by the system property
 * {@value #ACCOUNT_PROPERTY}. Every value is derived from that name, so a given account always
 * gives the same results:
 * <ul>
 * <li>openid = "qq-" + account</li>
 * <li>access token = "qq-token-" + account</li>
 * <li>expires_in = {@value #EXPIRES_IN_SECONDS} seconds (90 days)</li>
 * <li>nickname = account</li>
 * </ul>
 * With the property unset or empty, sign-in is treated as cancelled.
 */
public final class QQTestAccount {
    /** System property naming the QQ test account. */
    public static final String ACCOUNT_PROPERTY = "genebook.qq.account";
    /** Lifetime of a test token, in seconds. */
    public static final long EXPIRES_IN_SECONDS = 7776000L;

    private static final String OPENID_PREFIX = "qq-";
    private static final String TOKEN_PREFIX = "qq-token-";

    private QQTestAccount() {
    }

    /** The configured account name, or null when none is set. */
    public static String account() {
        String value = System.getProperty(ACCOUNT_PROPERTY);
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        return value.trim();
    }

    public static String openIdFor(String account) {
        return OPENID_PREFIX + account;
    }

    public static String accessTokenFor(String account) {
        return TOKEN_PREFIX + account;
    }

    /** The account an openid was made for, or null when it was not made by {@link #openIdFor}. */
    public static String accountOfOpenId(String openId) {
        if (openId != null && openId.startsWith(OPENID_PREFIX) && openId.length() > OPENID_PREFIX.length()) {
            return openId.substring(OPENID_PREFIX.length());
        }
        return null;
    }

    /** Runs the task later on the main thread, as the real SDK delivers its callbacks. */
    public static void postToMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
