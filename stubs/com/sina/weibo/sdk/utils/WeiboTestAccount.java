// Helper of the Sina Weibo SDK stand-in, written for GeneBook. It is not a class of the real
// SDK; it holds the test-account rules that the stand-in classes share.
package com.sina.weibo.sdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * The Weibo stand-in signs in the test account named by the system property
 * {@value #ACCOUNT_PROPERTY}. Every value is derived from that name:
 * <ul>
 * <li>uid = "weibo-" + account</li>
 * <li>access token = "weibo-token-" + account</li>
 * <li>expires_in = {@value #EXPIRES_IN_SECONDS} seconds (90 days)</li>
 * <li>nickname (screen_name and name in user info) = account</li>
 * </ul>
 * With the property unset or empty, sign-in is treated as cancelled.
 */
public final class WeiboTestAccount {
    /** System property naming the Weibo test account. */
    public static final String ACCOUNT_PROPERTY = "genebook.weibo.account";
    /** Lifetime of a test token, in seconds. */
    public static final long EXPIRES_IN_SECONDS = 7776000L;

    private static final String UID_PREFIX = "weibo-";
    private static final String TOKEN_PREFIX = "weibo-token-";

    private WeiboTestAccount() {
    }

    /** The configured account name, or null when none is set. */
    public static String account() {
        String value = System.getProperty(ACCOUNT_PROPERTY);
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        return value.trim();
    }

    public static String uidFor(String account) {
        return UID_PREFIX + account;
    }

    public static String accessTokenFor(String account) {
        return TOKEN_PREFIX + account;
    }

    /** The account a token was made for, or null when it was not made by {@link #accessTokenFor}. */
    public static String accountOfToken(String token) {
        return stripPrefix(token, TOKEN_PREFIX);
    }

    /** The account a uid was made for, or null when it was not made by {@link #uidFor}. */
    public static String accountOfUid(String uid) {
        return stripPrefix(uid, UID_PREFIX);
    }

    private static String stripPrefix(String value, String prefix) {
        if (value != null && value.startsWith(prefix) && value.length() > prefix.length()) {
            return value.substring(prefix.length());
        }
        return null;
    }

    /** Runs the task later on the main thread. */
    public static void postToMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
