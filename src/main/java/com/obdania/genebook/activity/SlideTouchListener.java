/*
 * Shows or hides the sport-mode bar from the direction of a vertical drag and passes every touch
 * on to the owner's gesture detector for swipe handling.
 */
package com.obdania.genebook.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

class SlideTouchListener implements View.OnTouchListener {
	final GeneBookSportActivity owner;
	SlideTouchListener(GeneBookSportActivity owner) {
		this.owner = owner;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			moveY = event.getY();
			// Each move is compared with the first touch point, not the previous move: downY 300
			// and moveY 250 give 50, an upward drag that hides the bar only when firstLoad is set.
			double temp = downY - moveY;
			if (temp > 0) {
				if (owner.firstLoad) {
					owner.sportModeGroup.setVisibility(LinearLayout.GONE);
				}
			} else if (temp < 0) {
				// Any downward drag shows the bar no matter what firstLoad holds.
				owner.sportModeGroup.setVisibility(LinearLayout.VISIBLE);
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		// Every event reaches the detector so SwipeGestureListener can recognise flings.
		owner.gestureDetector.onTouchEvent(event);
		// false leaves the event unconsumed, so the view still scrolls as usual.
		return false;
	}
	private double downY;
	private double moveY;
}
