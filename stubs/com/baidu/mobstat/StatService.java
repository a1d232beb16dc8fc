// Stand-in for the Baidu mobstat SDK class com.baidu.mobstat.StatService, written for GeneBook.
// Not the vendor's code: analytics calls record nothing and return.
package com.baidu.mobstat;

import android.content.Context;

/** Page analytics; every call does nothing. */
public class StatService {
    private StatService() {
    }

    /** Does nothing. */
    public static void onResume(Context context) {
    }

    /** Does nothing. */
    public static void onPause(Context context) {
    }
}
