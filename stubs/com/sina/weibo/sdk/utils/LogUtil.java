// Stand-in for the Sina Weibo SDK class com.sina.weibo.sdk.utils.LogUtil, written for GeneBook.
// Not the vendor's code: it writes to android.util.Log.
package com.sina.weibo.sdk.utils;

import android.util.Log;

/** Logging helper. */
public class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
