// Stand-in for the Sina Weibo SDK class com.sina.weibo.sdk.utils.LogUtil, written for GeneBook.
// Not the vendor's code: it writes to android.util.Log.
package com.sina.weibo.sdk.utils;

import android.util.Log;

/** Logging helper. */
public class LogUtil {
    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
