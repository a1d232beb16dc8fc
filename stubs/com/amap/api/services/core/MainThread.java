// Helper of the AMap search stand-in, written for GeneBook; not a class of the real SDK.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Delivers search answers later on the main thread, as an asynchronous search does.
 */
public final class MainThread {
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
