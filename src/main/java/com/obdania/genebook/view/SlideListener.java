/*
 * Callback contract receiving raw touch events, a slide position and a fling velocity.
 */
package com.obdania.genebook.view;

import android.view.MotionEvent;

public interface SlideListener {
	public void onTouch(MotionEvent e);
	public void onSlide(float x);
	public void onFling(float velocityX);

}
