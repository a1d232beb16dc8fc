package com.obdania.genebook.phoneview;

import android.view.View;

/**
 * Interface definition for a callback to be invoked when the view is tapped.
 */
public interface ViewTapListener {

  /**
   * A callback to receive where the user taps on the view.
   *
   * @param view - View the user tapped.
   * @param x    - where the user tapped from the left of the View.
   * @param y    - where the user tapped from the top of the View.
   */
  public void onViewTap(View view, float x, float y);

}
