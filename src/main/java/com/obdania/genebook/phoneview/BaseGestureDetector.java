/*
 * Turns a raw touch stream into drag and fling callbacks for a single pointer. ACTION_DOWN records
 * the start point and opens a VelocityTracker. ACTION_MOVE reports deltas once the finger has
 * travelled past touchSlop. ACTION_UP reports a fling if the tracked speed reaches
 * minimumFlingVelocity, and the tracker is recycled on up or cancel. Coordinates come through
 * getActiveX and getActiveY, so subclasses can choose the pointer.
 */
package com.obdania.genebook.phoneview;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class BaseGestureDetector extends GestureDetectorCompat {

	/**
	 * Last reported position; ActivePointerGestureDetector also moves it when the active finger
	 * changes.
	 */
	float lastTouchX;
	float lastTouchY;
	final float touchSlop;
	final float minimumFlingVelocity;//单位每秒多少像素
	private boolean isDragging;
	private VelocityTracker mVelocityTracker;

	public BaseGestureDetector(Context context) {
		final ViewConfiguration configuration = ViewConfiguration
				.get(context);
		minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		touchSlop = configuration.getScaledTouchSlop();//最小滑动距离 pixels
	}

	float getActiveX(MotionEvent ev) {
		return ev.getX();
	}

	float getActiveY(MotionEvent ev) {
		return ev.getY();
	}

	/**
	 * No scale gesture is tracked here, so this is always false.
	 */
	public boolean isInProgress() {
		return false;
	}

	public boolean onTouchEvent(MotionEvent ev) {
		// The raw action is compared without masking, so multi-pointer actions that carry index
		// bits match none of the cases.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {

			mVelocityTracker = VelocityTracker.obtain();
			mVelocityTracker.addMovement(ev);

			lastTouchX = getActiveX(ev);
			lastTouchY = getActiveY(ev);
			isDragging = false;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			final float x = getActiveX(ev);
			final float y = getActiveY(ev);
			// Until dragging starts, lastTouch stays at the down point, so dx and dy measure total
			// travel; for example dx 3 and dy 4 give 5 px, which starts a drag when touchSlop is
			// at most 5.
			final float dx = x - lastTouchX, dy = y - lastTouchY;

			if (!isDragging) {
				// Use Pythagoras to see if drag length is larger than
				// touch slop
				//勾股弦理
				isDragging = FloatMath.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
			}

			if (isDragging) {
				// The first onDrag after crossing the slop carries the whole travel since the down
				// point; after that lastTouch advances on each move, so deltas are incremental.
				listener.onDrag(dx, dy);
				lastTouchX = x;
				lastTouchY = y;

				// Only moves made during a drag are fed to the tracker.
				if (null != mVelocityTracker) {
					mVelocityTracker.addMovement(ev);
				}
			}
			
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			// Recycle Velocity Tracker
			if (null != mVelocityTracker) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			break;
		}

		case MotionEvent.ACTION_UP: {
			if (isDragging) {
				if (null != mVelocityTracker) {
					lastTouchX = getActiveX(ev);
					lastTouchY = getActiveY(ev);

					// Compute velocity within the last 1000ms
					mVelocityTracker.addMovement(ev);
					mVelocityTracker.computeCurrentVelocity(1000);

					final float vX = mVelocityTracker.getXVelocity(), vY = mVelocityTracker
							.getYVelocity();

					// If the velocity is greater than minVelocity, call
					// listener
					if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity) {
						// Velocities are negated before they reach the listener: a finger moving
						// right at 800 px/s arrives as velocityX -800.
						listener.onFling(lastTouchX, lastTouchY, -vX, -vY);
					}
				}
			}

			// Recycle Velocity Tracker
			if (null != mVelocityTracker) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			break;
		}
		}

		// Every event is reported as consumed.
		return true;
	}
}
