/*
 * Forwards every touch on the chart flipper to RecordView's gesture detector and returns true,
 * consuming each event.
 */
package com.obdania.genebook.view;

import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
	final RecordView recordView;

	GestureTouchListener(RecordView recordView) {
		this.recordView = recordView;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		recordView.gestureDetector.onTouchEvent(event);

		return true;
	}
}
