package com.obdania.genebook.phoneview;

import android.graphics.RectF;

/**
 * Interface definition for a callback to be invoked when View fling
 */
public interface RectChangeListener {
  /**
   * A callback to receive where the view fling to.
   *
   * @param newRect - pic shown rect
   */
  public void onRectChanged(RectF newRect);
}
