/*
 * Tracks which finger is the active pointer across multi-touch events, so that the base detector's
 * drag and fling tracking follows one finger. Each event first updates the active pointer id. The
 * id is then turned into an index for that event, and only then does
 * BaseGestureDetector.onTouchEvent run, reading coordinates through getActiveX and getActiveY.
 */
package com.obdania.genebook.phoneview;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

@TargetApi(5)
class ActivePointerGestureDetector extends BaseGestureDetector {

	private static final int INVALID_POINTER_ID = -1;
	/**
	 * Holds the id between events and is INVALID_POINTER_ID when no gesture is under way.
	 */
	private int activePointerId = INVALID_POINTER_ID;
	private int activePointerIndex = 0;

	public ActivePointerGestureDetector(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Masking strips the pointer-index bits, so ACTION_POINTER_UP is matched whichever finger
		// is lifted.
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			activePointerId = ev.getPointerId(0);
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			activePointerId = INVALID_POINTER_ID;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			// if a pointer is lifted and that pointer is active
			if (ev.getPointerId(pointerIndex) == activePointerId) {
				// select a new active pointer
				final int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
				// With two fingers down, lifting index 0 hands over to index 1 and the reverse;
				// lastTouch is moved to the new finger so the next move does not report a jump.
				activePointerId = ev.getPointerId(newPointerIndex);
				
				lastTouchX = ev.getX(newPointerIndex);
				lastTouchY = ev.getY(newPointerIndex);
			}
			break;
		}

		if (activePointerId != INVALID_POINTER_ID) {
			// Indices can change from one event to the next while ids stay fixed, so the index is
			// looked up again on every event.
			activePointerIndex = ev.findPointerIndex(activePointerId);
		}else{
			// fall back to the pointer with id 0
			activePointerIndex = ev.findPointerIndex(0);
		}
		
		return super.onTouchEvent(ev);
	}

	@Override
	float getActiveX(MotionEvent ev) {
		float getX;
		try {
			// If activePointerIndex is -1 or out of range the indexed getter throws, and the
			// primary pointer's coordinate is used instead.
			getX = ev.getX(activePointerIndex);
		} catch (Exception e) {
			getX = ev.getX();
		}
		return getX;
	}

	@Override
	float getActiveY(MotionEvent ev) {
		float getY;
		try {
			getY = ev.getY(activePointerIndex);
		} catch (Exception e) {
			getY = ev.getY();
		}
		return getY;
	}

}
