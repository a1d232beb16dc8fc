/*
 * Single-method callback that hands a Bitmap to its implementer.
 */
package com.obdania.genebook.map;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
