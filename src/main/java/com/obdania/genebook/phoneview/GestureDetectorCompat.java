/*
 * Chooses a gesture detector by platform level: below Eclair the single-pointer base, below Froyo
 * the active-pointer variant, otherwise the one with pinch scaling. The listener is assigned after
 * construction, so detectors read it only when events arrive.
 */
package com.obdania.genebook.phoneview;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

public abstract class GestureDetectorCompat {

  static final String TAG = "VersionedGestureDetector";
  /**
   * Assigned only in newInstance.
   */
  OnGestureListener listener;

  public static GestureDetectorCompat newInstance(Context context, OnGestureListener listener) {
    final GestureDetectorCompat detector;

    final int sdkVersion = Build.VERSION.SDK_INT;
    if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
      detector = new BaseGestureDetector(context);
    } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
      detector = new ActivePointerGestureDetector(context);
    } else {
      detector = new FroyoGestureDetector(context);
    }

    detector.listener = listener;
    return detector;
  }

  public abstract boolean isInProgress();
  public abstract boolean onTouchEvent(MotionEvent event);
}
