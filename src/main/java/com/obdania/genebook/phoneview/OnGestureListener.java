/*
 * Receives drag deltas, fling start points with velocities, and pinch scale factors with focus
 * points.
 */
package com.obdania.genebook.phoneview;

public interface OnGestureListener {

	void onDrag(float dx, float dy);

	void onFling(float startX, float startY, float velocityX, float velocityY);

	void onScale(float scaleFactor, float focusX, float focusY);
}
