/*
 * Adds pinch scaling on top of the active-pointer drag and fling handling. Each event goes first
 * to a ScaleGestureDetector, whose callback forwards valid scale factors to the shared listener,
 * and then to the superclass. isInProgress reports whether a pinch is under way.
 */
package com.obdania.genebook.phoneview;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(8)
class FroyoGestureDetector extends ActivePointerGestureDetector {

	private final ScaleGestureDetector detector;

	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * ScaleGestureDetector is built.
	 */
	private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float scaleFactor = detector.getScaleFactor();

			// Non-finite factors are not forwarded, and the event is reported as unhandled.
			if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
				return false;

			listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
			return true;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			// Returning true lets the scale gesture go on to onScale calls.
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {

		}
	};

	public FroyoGestureDetector(Context context) {
		super(context);

		detector = new ScaleGestureDetector(context, this.scaleListener);
	}

	@Override
	public boolean isInProgress() {
		return detector.isInProgress();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
}
