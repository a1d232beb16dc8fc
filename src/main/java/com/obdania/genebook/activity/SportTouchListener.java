/*
 * Passes every touch on the attached view to the activity's gesture detector and returns false, so
 * the view still handles the event itself, for example by scrolling or clicking.
 */
package com.obdania.genebook.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class SportTouchListener implements OnTouchListener {
		final GeneBookSportActivity activity;
		
		SportTouchListener(GeneBookSportActivity activity) {
			this.activity = activity;
		}
		
		public boolean onTouch(View v, MotionEvent event) {
			activity.gestureDetector.onTouchEvent(event);
			return false;
		}
		
	}
