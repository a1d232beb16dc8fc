/*
 * Turns flings on the data browser into paging and reloads. A horizontal fling moves the
 * activity's date and reloads, and a downward fling with the list at its top reloads. Every other
 * fling goes to the default handler. It reads the activity's sliding menu, next-day button, mode
 * and list directly.
 */
package com.obdania.genebook.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DataBrowserGestureListener extends GestureDetector.SimpleOnGestureListener {
	final GeneBookDatabrowserActivity activity;

	DataBrowserGestureListener(GeneBookDatabrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		// Only handle flings that start inside the touch area while the menu is not scrolled
		if(activity.slidingMenu.contentView.getScrollX() != 0 
    	    	    	    || e1.getX() <= activity.slidingMenu.getRangeStart()
    	    	    	    || e1.getX() >= activity.slidingMenu.getRangeEnd()){
    	    	    	return super.onFling(e1, e2, velocityX, velocityY);
    	    	    }
		// Mode 4 turns off horizontal paging. A right-to-left swipe (start x greater than end x)
		// moves forward, but only while the next-day button is enabled; a left-to-right swipe
		// always moves back.
		if (Math.abs(velocityX) > Math.abs(velocityY) && activity.mode != 4) {
			if (e1.getX() > e2.getX()) {
				if (activity.nextDayButton.isEnabled()) {
					activity.shiftDate(true);
				} else {
					return super.onFling(e1, e2, velocityX, velocityY);
				}
			} else {
				activity.shiftDate(false);
			}
			activity.loadData();
		} else if (Math.abs(velocityY) > Math.abs(velocityX)
				&& e2.getY() > e1.getY()) {
			// Pull-down refresh only fires when the first row is visible, so a downward fling
			// mid-list scrolls normally.
			if (activity.dataList.getFirstVisiblePosition() == 0) {
				activity.loadData();
			} else {
				return super.onFling(e1, e2, velocityX, velocityY);
			}
		} else {
			return super.onFling(e1, e2, velocityX, velocityY);
		}
		return true;
	}

}
